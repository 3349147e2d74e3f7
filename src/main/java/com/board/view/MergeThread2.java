/*
 * Runs one move of a 4x4 tile board on a background thread and merges equal neighbours in each row
 * toward column 0. For each row, two BoardView helpers fill two shared lists: the values of the
 * row's tiles and the column each one came from. A size-and-equality case table then writes the
 * result cells into grid and tells each tile which column to slide to. After all rows, the board
 * state is rebuilt from grid, a win check and a new tile follow, and the static BoardView.isMoving
 * flag is cleared last.
 */
package com.board.view;

import java.util.ArrayList;

final class MergeThread2 extends Thread {
    /**
     * Owner of the tiles matrix and the helpers this thread calls; tiles is indexed [row][column]
     * like grid.
     */
    BoardView board;
    /**
     * Working board, rewritten in place row by row; only the result cells of each row are written
     * here.
     */
    private final int[][] grid;
    /**
     * Scratch list of Integer values for the current row, in column order; entry k belongs to the
     * tile whose column is checkPoints entry k.
     */
    private final ArrayList editValues;
    /**
     * Scratch list of Integer source columns for the current row, paired by position with
     * editValues; both lists are reused for every row.
     */
    private final ArrayList checkPoints;
    /**
     * Board that is overwritten from grid at the end of run and then used to rebuild the tiles.
     */
    private final int[][] playground;

    MergeThread2(BoardView board, int[][] grid, ArrayList checkPoints, ArrayList editValues, int[][] playground) {
        this.board = board;
        this.grid = grid;
        this.checkPoints = checkPoints;
        this.editValues = editValues;
        this.playground = playground;
    }

    // Slides and merges each row toward index 0, then refreshes the board state.
    public final void run() {
        // Rows 0 to 3 only; the grid is taken to be four rows of four cells.
        for (int i = 0; i < 4; i++) {
            board.collectNonZeroIndices(grid[i], checkPoints);
            board.drainRow(grid[i], editValues);
            // A row with no tiles writes nothing and moves no tile.
            if (editValues.size() != 0) {
                // A single tile always lands in column 0 with its value unchanged.
                if (editValues.size() == 1) {
                    grid[i][0] = ((Integer) editValues.get(0)).intValue();
                    board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                } else if (editValues.size() == 2) {
                    // Integer.equals compares values, so [4,4] merges to 8 in column 0 and both
                    // tiles slide there.
                    if (editValues.get(0).equals(editValues.get(1))) {
                        grid[i][0] = ((Integer) editValues.get(0)).intValue() * 2;
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 0);
                    } else {
                        // Two different values, e.g. [2,4], keep their order and pack into columns
                        // 0 and 1.
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                    }
                } else if (editValues.size() == 3) {
                    // The leading pair wins the merge: [2,2,2] gives [4,2], not [2,4].
                    if (editValues.get(0).equals(editValues.get(1))) {
                        grid[i][0] = ((Integer) editValues.get(0)).intValue() + ((Integer) editValues.get(1)).intValue();
                        grid[i][1] = ((Integer) editValues.get(2)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 1);
                    } else if (editValues.get(2).equals(editValues.get(1))) {
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue() + ((Integer) editValues.get(2)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 1);
                    } else {
                        // No equal neighbours, e.g. [2,4,8], so the three values pack into columns
                        // 0 to 2.
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue();
                        grid[i][2] = ((Integer) editValues.get(2)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 2);
                    }
                } else if (editValues.size() == 4) {
                    // With four tiles, pairs are checked from the front so that each tile merges
                    // at most once per move.
                    if (editValues.get(0).equals(editValues.get(1))) {
                        // Two pairs, e.g. [2,2,4,4], give [4,8]: tiles 0 and 1 slide to column 0,
                        // tiles 2 and 3 to column 1.
                        if (editValues.get(2).equals(editValues.get(3))) {
                            grid[i][0] = ((Integer) editValues.get(0)).intValue() + ((Integer) editValues.get(1)).intValue();
                            grid[i][1] = ((Integer) editValues.get(2)).intValue() + ((Integer) editValues.get(3)).intValue();
                            board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                            board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 0);
                            board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 1);
                            board.tiles[i][((Integer) checkPoints.get(3)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(3)).intValue(), i, 1);
                        } else {
                            // Only the front pair merges, e.g. [2,2,4,8] gives [4,4,8]; the new 4
                            // does not merge again in the same move.
                            grid[i][0] = ((Integer) editValues.get(0)).intValue() + ((Integer) editValues.get(1)).intValue();
                            grid[i][1] = ((Integer) editValues.get(2)).intValue();
                            grid[i][2] = ((Integer) editValues.get(3)).intValue();
                            board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                            board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 0);
                            board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 1);
                            board.tiles[i][((Integer) checkPoints.get(3)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(3)).intValue(), i, 2);
                        }
                    } else if (editValues.get(2).equals(editValues.get(1))) {
                        // Middle pair, e.g. [2,4,4,8], gives [2,8,8]; tiles 1 and 2 both go to
                        // column 1.
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue() + ((Integer) editValues.get(2)).intValue();
                        grid[i][2] = ((Integer) editValues.get(3)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(3)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(3)).intValue(), i, 2);
                    } else if (editValues.get(3).equals(editValues.get(2))) {
                        // Back pair only, e.g. [2,4,8,8], gives [2,4,16]; tiles 2 and 3 both go to
                        // column 2.
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue();
                        grid[i][2] = ((Integer) editValues.get(2)).intValue() + ((Integer) editValues.get(3)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 2);
                        board.tiles[i][((Integer) checkPoints.get(3)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(3)).intValue(), i, 2);
                    } else {
                        // No equal neighbours, e.g. [2,4,8,16]: the values stay as they are and
                        // each tile moves to its own index.
                        grid[i][0] = ((Integer) editValues.get(0)).intValue();
                        grid[i][1] = ((Integer) editValues.get(1)).intValue();
                        grid[i][2] = ((Integer) editValues.get(2)).intValue();
                        grid[i][3] = ((Integer) editValues.get(3)).intValue();
                        board.tiles[i][((Integer) checkPoints.get(0)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(0)).intValue(), i, 0);
                        board.tiles[i][((Integer) checkPoints.get(1)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(1)).intValue(), i, 1);
                        board.tiles[i][((Integer) checkPoints.get(2)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(2)).intValue(), i, 2);
                        board.tiles[i][((Integer) checkPoints.get(3)).intValue()].slideTo(true, i, ((Integer) checkPoints.get(3)).intValue(), i, 3);
                    }
                }
            }
            // Prints the row's values and their count to standard output as a debug trace.
            for (int k = 0; k < editValues.size(); k++) {
            	System.out.print(" " + editValues.get(k));
            }
            System.out.println("||checkPoints.size:" + editValues.size());
            // Both lists are shared across rows, so they must be emptied here; otherwise the next
            // row would read this row's entries.
            editValues.clear();
            checkPoints.clear();
        }
        try {
            // Waits 100 ms after all slideTo calls before the board state is replaced.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // rebuildTiles reads playground below, so the merged grid has to be passed to copyBoard
        // before that call.
        board.copyBoard(playground, grid);
        if (BoardView.checkPerfect(board)) board.won = true;
        board.rebuildTiles(board.tiles, playground);
        BoardView.spawnNextTileRight(board);
        board.chooseNextTile();
        // Cleared only after the rebuild, the spawn and the next-tile choice are all done, so a
        // new move cannot begin while this one is still updating the board.
        BoardView.isMoving = false;
    }
}

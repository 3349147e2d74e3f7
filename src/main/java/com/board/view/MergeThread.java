/*
 * Performs one move toward column 3 of a 4x4 board on a background thread. For each row it reads
 * the columns and values of the occupied cells, writes the packed and merged values back into that
 * row from column 3 leftward, and starts a slide on every tile toward the column it lands in.
 * After a 100 ms pause it hands the working rows and the destination board to copyBoard and may
 * set noMovesLeft. It then rebuilds the tiles from the destination board, spawns and picks the
 * next tile, and clears the shared isMoving flag last.
 */
package com.board.view;

import java.util.ArrayList;

final class MergeThread extends Thread {
    final BoardView game;
    /**
     * Working rows, written in place one row at a time.
     */
    private final int[][] rows;

    /**
     * Column indices of the occupied cells in the current row, shared with the static helpers and
     * emptied after each row.
     */
    private final ArrayList positions;

    /**
     * Cell values for the current row as filled by drainRow, read in the same order as positions.
     */
    private final ArrayList values;

    /**
     * Destination board, used only after every row is done.
     */
    private final int[][] resultRows;

    MergeThread(BoardView view, int[][] mergeRows, ArrayList mergeIndices, ArrayList mergeValues, int[][] destRows) {
        this.game = view;
        this.rows = mergeRows;

        this.positions = mergeIndices;

        this.values = mergeValues;

        this.resultRows = destRows;
    }

    @Override
    public final void run() {

        // Rows are independent, and both lists must be empty when a row starts, which the clears
        // at the end of each pass keep true.
        for (int row = 0; row < 4; row++) {
            // 保存棋子不为0 的索引
            BoardView.collectNonZeroIndices(rows[row], positions);

            BoardView.drainRow(rows[row], values);
            System.out.println("checkPoints.size" + values.size());
            System.out.println("checkPointsIndexs" + positions.size());
            // 若是 控制色块移动到位置
            // 加载Tile块执行给方向的动画
            if (values.size() == 1) {
                rows[row][3] = (Integer) values.get(0);
                game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 3);
            }
            //两个块，需要判断是否能合并
            else if (values.size() == 2) {
                // The values are boxed Integers, so equals compares values where == could fail for
                // numbers outside the small-integer cache.
                if (values.get(0).equals(values.get(1))) {
                    rows[row][3] = (Integer) values.get(0) * 2;
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 3);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 3);
                } else {
                    // Unequal pairs keep their order and pack against the right edge.
                    rows[row][2] = (Integer) values.get(0);
                    rows[row][3] = (Integer) values.get(1);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 2);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 3);
                }
            }
            //三个块的处理
            else if (values.size() == 3) {
                //如果最后两个相等
                if (values.get(2).equals(values.get(1))) {
                    // The rightmost pair takes priority, so 2,2,2 becomes 2 in column 2 and 4 in
                    // column 3.
                    rows[row][3] = (Integer) values.get(1) + (Integer) values.get(2);
                    rows[row][2] = (Integer) values.get(0);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 2);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 3);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 3);
                }
                //如果头两个相等
                else if (values.get(0).equals(values.get(1))) {
                    // Reached only when the last two differ, e.g. 4,4,8 becomes 8 in column 2 and
                    // 8 in column 3, which do not merge again in this move.
                    rows[row][2] = (Integer) values.get(0) + (Integer) values.get(1);
                    rows[row][3] = (Integer) values.get(2);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 2);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 2);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 3);
                } else {
                    // No equal neighbours: the three values pack into columns 1 to 3.
                    rows[row][1] = (Integer) values.get(0);
                    rows[row][2] = (Integer) values.get(1);
                    rows[row][3] = (Integer) values.get(2);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 1);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 2);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 3);
                }
            }
            //四个块的处理
            else if (values.size() == 4) {
                //后面两个相邻的数相等
                if (values.get(2).equals(values.get(3))) {
                    //前面两个也相等
                    if (values.get(0).equals(values.get(1))) {
                        // Both pairs merge, e.g. 2,2,4,4 becomes 4 in column 2 and 8 in column 3.
                        rows[row][3] = (Integer) values.get(2) + (Integer) values.get(3);
                        rows[row][2] = (Integer) values.get(0) + (Integer) values.get(1);

                        game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 2);
                        game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 2);
                        game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 3);
                        game.tiles[row][(Integer) positions.get(3)].slideTo(true, row, (Integer) positions.get(3), row, 3);
                    }
                    //前面两个不相等
                    else {
                        // Only the right pair merges, e.g. 2,4,8,8 becomes 2,4,16 in columns 1 to
                        // 3.
                        rows[row][3] = (Integer) values.get(2) + (Integer) values.get(3);
                        rows[row][2] = (Integer) values.get(1);
                        rows[row][1] = (Integer) values.get(0);
                        game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 1);
                        game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 2);
                        game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 3);
                        game.tiles[row][(Integer) positions.get(3)].slideTo(true, row, (Integer) positions.get(3), row, 3);
                    }
                }
                //中间两个相邻的数相等
                else if (values.get(2).equals(values.get(1))) {
                    // Checked only after the right pair fails, e.g. 2,4,4,8 becomes 2,8,8 in
                    // columns 1 to 3.
                    rows[row][3] = (Integer) values.get(3);
                    rows[row][2] = (Integer) values.get(1) + (Integer) values.get(2);
                    rows[row][1] = (Integer) values.get(0);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 1);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 2);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 2);
                    game.tiles[row][(Integer) positions.get(3)].slideTo(true, row, (Integer) positions.get(3), row, 3);
                }
                //开始两个相等
                else if (values.get(0).equals(values.get(1))) {
                    // Left pair merges, e.g. 2,2,4,8 becomes 4,4,8 in columns 1 to 3; the new 4
                    // does not merge with the old one.
                    rows[row][3] = (Integer) values.get(3);
                    rows[row][2] = (Integer) values.get(2);
                    rows[row][1] = (Integer) values.get(1) + (Integer) values.get(0);
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 1);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 1);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 2);
                    game.tiles[row][(Integer) positions.get(3)].slideTo(true, row, (Integer) positions.get(3), row, 3);
                }
                //相邻两个都不相等
                else {
                    // A full row with no equal neighbours keeps every value in place, so each
                    // slide starts and ends at the same column.
                    rows[row][0] = (Integer) values.get(0);
                    rows[row][1] = (Integer) values.get(1);
                    rows[row][2] = (Integer) values.get(2);
                    rows[row][3] = (Integer) values.get(3);
                    // In every case, a tile's slide starts at its own column in positions and ends
                    // at the column its value was written to.
                    game.tiles[row][(Integer) positions.get(0)].slideTo(true, row, (Integer) positions.get(0), row, 0);
                    game.tiles[row][(Integer) positions.get(1)].slideTo(true, row, (Integer) positions.get(1), row, 1);
                    game.tiles[row][(Integer) positions.get(2)].slideTo(true, row, (Integer) positions.get(2), row, 2);
                    game.tiles[row][(Integer) positions.get(3)].slideTo(true, row, (Integer) positions.get(3), row, 3);
                }
            }
            for (int i = 0; i < values.size(); i++) {
                System.out.print(" " + values.get(i));
            }
            System.out.println("");
            // Emptying both lists here keeps the precondition for the next row.
            values.clear();
            positions.clear();
        }
        try {
            // The pause sits after every slide has been started and before the tiles are rebuilt
            // from the result.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        BoardView.copyBoard(resultRows, rows);
        // noMovesLeft is only ever set to true here and is never cleared.
        if (BoardView.checkPerfect(game)) {
            game.noMovesLeft = true;
        }
        System.out.println("EAST");
        game.rebuildTiles(game.tiles, resultRows);
        BoardView.spawnNextTileLeft(game);
        game.chooseNextTile();
        // Cleared only after the board, tiles and next tile are all updated, so another move
        // cannot start on a half-built board.
        BoardView.isMoving = false;
    }
}

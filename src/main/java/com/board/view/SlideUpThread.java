/*
 * Slides and merges each column of a 4x4 grid toward the top on its own thread, mirroring the
 * downward variant. Each column is copied into a scratch array and zeroed in nums. The branches
 * then pack the column's values into the top rows, merging equal neighbours from the top down, and
 * call slideTo for every moved tile. After all columns it prints nums, sleeps, hands nums and
 * tempNums to copyBoard, checks for a win, rebuilds the tiles, spawns a tile through
 * spawnNextTileBottom, chooses the next tile and clears BoardView.isMoving.
 */
package com.board.view;

import java.util.ArrayList;

final class SlideUpThread extends Thread {

	/**
	 * The arrays and lists are kept by reference, so the slide changes the caller's nums and
	 * leaves both lists empty.
	 */
	SlideUpThread(BoardView board, int[][] nums,
			ArrayList indexes, ArrayList list, int[][] tempNums) {
		this.board = board;
		this.nums = nums;
		this.indexes = indexes;
		this.list = list;
		this.tempNums = tempNums;
	}

	@Override
	public final void run() {
		// h * w
		for (int x = 0; x < 4; x++) {
			// Zeroing the column while it is copied means that rows no branch writes to end up
			// empty.
			int[] tempArray = new int[4];
			for (int y = 0; y < 4; y++) {
				tempArray[y] = nums[y][x];
				nums[y][x] = 0;
			}
			
			// Every branch uses list.get(i) as a value and indexes.get(i) as the row it started
			// in, so the two lists must line up entry for entry.
			BoardView.collectNonZeroIndices(tempArray, indexes);
			BoardView.drainRow(tempArray, list);
			
			// an empty column matches none of the cases below
			if (list.size() == 1) {
				// A single value moves to row 0.
				nums[0][x] = (Integer) list.get(0);
				
				board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
						(Integer) indexes.get(0), x, 0, x);
				
			}else if (list.size() == 2) {
				
				// Two equal values merge into row 0, for example 4,0,4,0 becomes 8,0,0,0.
				if (list.get(0).equals(list.get(1))) {
					nums[0][x] = (Integer) list.get(0) * 2;

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 0, x);
				} else {
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);

				}
			} else if (list.size() == 3) {

				// The upper pair is tested first, so 2,2,2 becomes 4,2,0,0, not 2,4,0,0.
				if (list.get(0).equals(list.get(1))) {
					nums[0][x] = (Integer) list.get(1) + (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(2);
					
					// Prints the column as it was before this slide, one value per line.
					for (int y = 0; y < tempArray.length; y++) {
						System.out.println(" " + tempArray[y]);
					}
					System.out.println();
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 0, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 1, x);
				} else if (list.get(2).equals(list.get(1))) {
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1) + (Integer) list.get(2);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 1, x);
				} else {
					// With no match, the values keep their order in rows 0 to 2.
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1);
					nums[2][x] = (Integer) list.get(2);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 2, x);
				}
			} else if (list.size() == 4) {

				// When both pairs of a full column match, 2,2,4,4 becomes 4,8,0,0.
				if (list.get(0).equals(list.get(1))) {
					if (list.get(3).equals(list.get(2))) {
						nums[0][x] = (Integer) list.get(0)
								+ (Integer) list.get(1);
						nums[1][x] = (Integer) list.get(2)
								+ (Integer) list.get(3);

						board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
								(Integer) indexes.get(0), x, 0, x);
						board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
								(Integer) indexes.get(1), x, 0, x);
						board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
								(Integer) indexes.get(2), x, 1, x);
						board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
								(Integer) indexes.get(3), x, 1, x);
					} else {
						// Only the top pair merges, so 2,2,4,8 becomes 4,4,8,0, because each value
						// is merged at most once.
						nums[0][x] = (Integer) list.get(0)
								+ (Integer) list.get(1);
						nums[1][x] = (Integer) list.get(2);
						nums[2][x] = (Integer) list.get(3);
						
						board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
								(Integer) indexes.get(0), x, 0, x);
						board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
								(Integer) indexes.get(1), x, 0, x);
						board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
								(Integer) indexes.get(2), x, 1, x);
						board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
								(Integer) indexes.get(3), x, 2, x);
					}
				} else if (list.get(2).equals(list.get(1))) {
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1) + (Integer) list.get(2);
					nums[2][x] = (Integer) list.get(3);
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 1, x);
					board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
							(Integer) indexes.get(3), x, 2, x);
				} else if (list.get(2).equals(list.get(3))) {
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1);
					nums[2][x] = (Integer) list.get(2) + (Integer) list.get(3);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 2, x);
					board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
							(Integer) indexes.get(3), x, 2, x);
				} else {
					// No equal neighbours: each tile stays in its row.
					nums[0][x] = (Integer) list.get(0);
					nums[1][x] = (Integer) list.get(1);
					nums[2][x] = (Integer) list.get(2);
					nums[3][x] = (Integer) list.get(3);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 0, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 2, x);
					board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
							(Integer) indexes.get(3), x, 3, x);
				}
			}
			
			// Emptying the shared lists keeps the next column's size test and indexes from seeing
			// this column's entries.
			list.clear();
			indexes.clear();
		}
		// Prints the slid grid one row per line.
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				System.out.print(" " + nums[x][y]);
			}
			System.out.println();
		}
		
		// pause briefly before copying the result
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// The stack trace is printed, and the board update still runs.
			e.printStackTrace();
		}
		
		board.copyBoard(tempNums, nums);
		
		//check if there is a winner
		if (BoardView.checkPerfect(board)) {
			// Only this thread's success sets won, and nothing here clears it.
			board.won = true;
		}
		
		board.rebuildTiles(board.tiles, tempNums);
		
		// Spawning waits until rebuildTiles has recreated the tiles from the slid grid.
		BoardView.spawnNextTileBottom(board);
		
		board.chooseNextTile();
		// Cleared last, so the flag covers the whole slide, the sleep and the spawn.
		BoardView.isMoving = false;
		
	}

	final BoardView board;

	/**
	 * The grid is indexed as nums[row][column] and is overwritten in place with the result.
	 */
	private final int[][] nums;
	private final ArrayList indexes;
	private final ArrayList list;
	private final int[][] tempNums;

}

/*
 * Slides and merges each column of a 4x4 grid toward the bottom on its own thread, then brings the
 * board up to date. For each column, run copies the cells into a scratch array and zeroes them in
 * nums. A branch chosen by how many values the column holds and which neighbours are equal then
 * writes the packed result at the bottom and sends each moved tile there through slideTo. After
 * all four columns it sleeps, hands nums and tempNums to copyBoard, checks for a win, rebuilds the
 * tiles, spawns a tile, chooses the next tile and finally clears BoardView.isMoving.
 */
package com.board.view;

import java.util.ArrayList;

final class SlideDownThread extends Thread {

	/**
	 * Only references are stored, so run changes the caller's nums in place and empties the
	 * caller's two lists.
	 */
	SlideDownThread(BoardView board, int[][] nums,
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
		for(int x = 0; x < 4; x++){
			// Column x is read top to bottom into tempArray and zeroed in nums, so any row that no
			// branch writes to ends up empty.
			int[] tempArray = new int[4];
			for(int y = 0; y < 4; y++){
				tempArray[y] = nums[y][x];
				nums[y][x] = 0;
			}
			
			// The branches read indexes.get(i) as the row that list.get(i) came from, so both
			// lists must hold the column's non-zero cells in the same top-to-bottom order.
			BoardView.collectNonZeroIndices(tempArray, indexes);
			BoardView.drainRow(tempArray, list);
			
			// an empty column matches none of the cases below
			if (list.size() == 1) {
				// A lone value always lands in row 3, sliding straight down from its old row.
				nums[3][x] = (Integer) list.get(0);
				board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
						(Integer) indexes.get(0), x, 3, x);
				
			}else if (list.size() == 2) {
				// Two equal values merge into row 3, for example 0,4,0,4 becomes 0,0,0,8, and both
				// tiles slide to row 3.
				if (list.get(0).equals(list.get(1))) {
					nums[3][x] = (Integer)list.get(0) * 2;
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 3, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 3, x);

					
				} else {
					// Unequal values stack in rows 2 and 3 and keep their order.
					nums[2][x] = (Integer) list.get(0);
					nums[3][x] = (Integer) list.get(1);

					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 2, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 3, x);
				}
			}else if (list.size() == 3) {
				// The lower pair is tested first, so 2,2,2 becomes 0,0,2,4: the bottom two merge
				// into row 3 and the top value sits in row 2.
				if (list.get(2).equals(list.get(1))) {
					nums[3][x] = (Integer)list.get(1) + (Integer) list.get(2);
					nums[2][x] = (Integer)list.get(0);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 2, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 3, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 3, x);
				} else if (list.get(0).equals(list.get(1))) {
					nums[3][x] = (Integer) list.get(2);
					nums[2][x] = (Integer)list.get(1) + (Integer) list.get(0);
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 2, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 2, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 3, x);
				} else {
					// With no match, the three values fill rows 1 to 3 in order.
					nums[1][x] = (Integer) list.get(0);
					nums[2][x] = (Integer) list.get(1);
					nums[3][x] = (Integer) list.get(2);
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 1, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 2, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 3, x);
				}
			} else if (list.size() == 4) {
				// In a full column the bottom pair is tested first, and if the top pair also
				// matches, 2,2,4,4 becomes 0,0,4,8.
				if (list.get(2).equals(list.get(3))) {
					if (list.get(0).equals(list.get(1))) {
						nums[3][x] = (Integer)list.get(2) + (Integer) list.get(3);
						nums[2][x] = (Integer)list.get(0) + (Integer) list.get(1);

						board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
								(Integer) indexes.get(0), x, 2, x);
						board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
								(Integer) indexes.get(1), x, 2, x);
						board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
								(Integer) indexes.get(2), x, 3, x);
						board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
								(Integer) indexes.get(3), x, 3, x);
					} else {
						// Only the bottom pair merges, for example 2,4,8,8 becomes 0,2,4,16.
						nums[3][x] =(Integer) list.get(2) + (Integer)list.get(3);
						nums[2][x] = (Integer) list.get(1);
						nums[1][x] = (Integer) list.get(0);
						
						board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
								(Integer) indexes.get(0), x, 1, x);
						board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
								(Integer) indexes.get(1), x, 2, x);
						board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
								(Integer) indexes.get(2), x, 3, x);
						board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
								(Integer) indexes.get(3), x, 3, x);
					}
				}else if (list.get(2).equals(list.get(1))) {
					// The middle pair merges into row 2, with the outer values in rows 1 and 3, so
					// 2,4,4,8 becomes 0,2,8,8.
					nums[3][x] = (Integer) list.get(3);
					nums[2][x] = (Integer)list.get(1) + (Integer) list.get(2);
					nums[1][x] = (Integer) list.get(0);

					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 1, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 2, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 2, x);
					board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
							(Integer) indexes.get(3), x, 3, x);
				} else if (list.get(0).equals(list.get(1))) {
					// The top pair merges into row 1 and the last two values stay unmerged in rows
					// 2 and 3, because the bottom pair was already found unequal.
					nums[3][x] = (Integer) list.get(3);
					nums[2][x] = (Integer) list.get(2);
					nums[1][x] = (Integer)list.get(1) + (Integer) list.get(0);
					
					board.tiles[(Integer) indexes.get(0)][x].slideTo(true,
							(Integer) indexes.get(0), x, 1, x);
					board.tiles[(Integer) indexes.get(1)][x].slideTo(true,
							(Integer) indexes.get(1), x, 1, x);
					board.tiles[(Integer) indexes.get(2)][x].slideTo(true,
							(Integer) indexes.get(2), x, 2, x);
					board.tiles[(Integer) indexes.get(3)][x].slideTo(true,
							(Integer) indexes.get(3), x, 3, x);
				} else {
					// No neighbours are equal, so each tile slides to the row it already has.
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
			
			// print the values taken from this column
			for(int y = 0; y < list.size(); y++){
				System.out.print(" " + list.get(y));
			}
			System.out.println("");
			
			// Both lists must be emptied before the next column, or their sizes would grow and the
			// size-based branches would read the previous column's entries.
			list.clear();
			indexes.clear();
			
		} 
		// pause briefly, then show the actual array after completion
		try {
			// An interruption is only printed, and the board is updated anyway.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// After this call the grid is printed and the tiles are rebuilt from tempNums.
		board.copyBoard(tempNums, nums);
		for(int x = 0; x < 4; x++){
			for(int y = 0; y < 4; y++){
				System.out.print(" " + tempNums[x][y]);
			}
			System.out.println();
		}
		
		//check if there is a winner
		if (BoardView.checkPerfect(board)) {
			// This thread only ever sets won and never clears it.
			board.won = true;
		}
		
		board.rebuildTiles(board.tiles, tempNums);
		
		// The spawn runs after rebuildTiles, so it works on the tiles built from the slid grid.
		BoardView.spawnNextTileTop(board);
		
		board.chooseNextTile();
		// isMoving stays set through the whole slide and the sleep, and it is cleared only as the
		// last step.
		BoardView.isMoving = false;
		
	}
	
	final BoardView board;

	/**
	 * The grid is indexed as nums[row][column], and run overwrites it with the slid result.
	 */
	private final int[][] nums;
	private final ArrayList indexes;
	private final ArrayList list;
	private final int[][] tempNums;

}

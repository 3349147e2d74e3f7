/*
 * Runs a 4 x 4 merging-tile game on a SurfaceView. board holds the cell values, and tiles mirrors
 * them as drawable Tile objects that rebuildTiles recreates from board, so code that edits board
 * must rebuild or patch tiles to keep the two in step. Touches go through onTouchEvent, which
 * walks the help pages, the game-over and pay overlays, the buttons and skills, and turns a swipe
 * into a worker thread given a snapshot copy and the live board. drawFrame paints everything into
 * bufferBitmap under a lock on the literal "" and then copies it to the surface, and
 * surfaceCreated starts RefreshThread. Progress, the best score and one-time flags are kept in
 * SharedPreferences, with the board stored as sixteen semicolon-separated values that saveGame
 * writes and loadBoard reads, and bitmaps must be loaded before tiles are built.
 */
package com.board.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvonor.BitmapUtil;
import com.garvonor.SkillCounter;
import com.melbefen.littlethree.AnimatedImage;
import com.melbefen.littlethree.Button;
import com.melbefen.littlethree.FlashSprite;
import com.melbefen.littlethree.FrameEffect;
import com.melbefen.littlethree.LittleThreeActivity;
import com.melbefen.littlethree.ScreenConfig;
import com.melbefen.littlethree.ScrollingText;
import com.melbefen.littlethree.Sprite;
import com.melbefen.littlethree.Tile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public final class BoardView extends SurfaceView implements SurfaceHolder.Callback{
	/**
	 * Static, so the frames loaded by the most recently constructed view are the ones any reader
	 * of this array sees.
	 */
	public static Bitmap[] winEffectBitmaps = new Bitmap[6];
	/**
	 * While true, onTouchEvent consumes every event without acting on it.
	 */
	public static boolean touchLocked = false;
	LittleThreeActivity activity;
	/**
	 * Cell values indexed [row][column] with row 0 at the top. 0 is empty, 1 and 2 are the small
	 * pair that merge only with each other, and 3, 6, 12 and so on double up to 6144;
	 * tileValueToIndex also accepts -1. computeMoves treats equal neighbours of 1, 2, -1 or 0 as
	 * not merging.
	 */
	public int[][] board = new int[4][4];
	Thread renderThread;
	/**
	 * Holds the last ShuffleThread started by useExtra; while it is alive, onTouchEvent swallows
	 * all input.
	 */
	Thread useExtraThread;
	/**
	 * Set once the replay dialog has started its FrameAnimationThread, so further taps do not
	 * start another; cleared when the dialog closes or the surface is recreated.
	 */
	public boolean dialogLoaded = false;
	Bitmap bestIcon;
	Bitmap[] skillIcons = new Bitmap[3];
	Bitmap payButtonBitmap;
	Bitmap cancelButtonBitmap;
	Button payButton;
	Button cancelButton;
	/**
	 * Set by checkPerfect when a tile passes 6144. drawFrame then shows the perfect screen, and
	 * onTouchEvent ignores moves and releases apart from the menu button.
	 */
	public boolean won = false;
	SkillCounter skillCounter;
	/**
	 * Gates drawing of the pay and cancel buttons inside the game-over dialog; useExtra clears it.
	 */
	public boolean showPayDialog = false;
	/**
	 * Static so the move threads and this view share it: onTouchEvent sets it when a swipe starts
	 * a thread and refuses further swipes while it stays true.
	 */
	public static boolean isMoving = false;
	public boolean showTimers = true;
	/**
	 * Read only by surfaceCreated, which regenerates the board only when this is false and
	 * noMovesLeft is true.
	 */
	public boolean firstLoad = true;
	/**
	 * Local copies of SkillCounter's counts, refreshed by updateCounters. The skill buttons check
	 * them before activating, and selectTile decrements skill2Count and writes it back.
	 */
	int skill1Count = 0;
	int skill2Count = 0;
	int skill3Count = 0;
	int extraCount = 0;
	Bitmap perfectText;
	Bitmap[] numberBitmaps = new Bitmap[10];
	
	// Drops the next tile into a free cell of the top row
	static void spawnNextTileTop(BoardView view)
	{
	    ArrayList freeCells = new ArrayList();
	    for (int i = 0; i < 4; i++)
	    {
	    	// A cell counts as free when its Tile's value is 0. This reads tiles, not board, so the
	    	// two must be in step.
	    	if (view.tiles[0][i].getValue() == 0){
	    		freeCells.add(Integer.valueOf(i));
	    	}
	    }
	    if (freeCells.size() > 0)
	    {
	    	// The sound plays only when a tile is actually placed; a full row leaves everything
	    	// untouched.
	    	LittleThreeActivity.soundPlayer.play(3);
	    	// Math.random() is in [0, 1), so the floored product is a valid list index. With free
	    	// columns [0, 2] and a random value of 0.7, the index is 1 and column 2 is chosen.
	    	int col = ((Integer)freeCells.get((int)(Math.random() * freeCells.size()))).intValue();
	    	int imgIdx = tileValueToIndex(view.nextTileValue);
	    	// Both board and tiles are written so the next free-cell scan, which reads tiles, sees
	    	// this cell as filled.
	    	view.board[0][col] = view.nextTileValue;
	    	view.tiles[0][col] = new Tile(view.nextTileValue, view.tileBitmaps[imgIdx], view.tileMaxBitmaps[imgIdx], 0.0F, col);
	    	// These statics make drawFrame draw this cell scaled up from 0.1. A later spawn
	    	// replaces any pop animation still running.
	    	newTileAnimating = true;
	    	newTileScale = 0.1F;
	    	newTileRow = 0;
	    	newTileCol = col;
	    }
	}

	// Drops the next tile into a free cell of the bottom row
	static void spawnNextTileBottom(BoardView view)
	{
	    ArrayList freeCells = new ArrayList();
	    for (int i = 0; i < 4; i++)
	    {
	    	// Same rule as the top row: a cell is free when tiles shows value 0, and a full row
	    	// places nothing.
	    	if (view.tiles[3][i].getValue() == 0){
	    		freeCells.add(Integer.valueOf(i));
	    	}
	    }
	    if (freeCells.size() > 0)
	    {
	    	LittleThreeActivity.soundPlayer.play(3);
	    	int col = ((Integer)freeCells.get((int)(Math.random() * freeCells.size()))).intValue();
	    	int imgIdx = tileValueToIndex(view.nextTileValue);
	    	// The Tile is given row 3.0F, the bottom row, and the chosen column.
	    	view.board[3][col] = view.nextTileValue;
	    	view.tiles[3][col] = new Tile(view.nextTileValue, view.tileBitmaps[imgIdx], view.tileMaxBitmaps[imgIdx], 3.0F, col);
	    	newTileAnimating = true;
	    	newTileScale = 0.1F;
	    	newTileRow = 3;
	    	newTileCol = col;
	    }
	}

	// Drops the next tile into a free cell of the last column
	static void spawnNextTileRight(BoardView view)
	{
	    ArrayList freeCells = new ArrayList();
	    for (int i = 0; i < 4; i++)
	    {
	    	// Same rule per column: a cell is free when tiles shows value 0, and a full column
	    	// places nothing.
	    	if (view.tiles[i][3].getValue() == 0){
	    		freeCells.add(Integer.valueOf(i));
	    	}
	    }
	    if (freeCells.size() > 0)
	    {
	    	LittleThreeActivity.soundPlayer.play(3);
	    	// Here the free list holds row indices, so the random pick is a row and the column
	    	// stays fixed at 3.
	    	int row = ((Integer)freeCells.get((int)(Math.random() * freeCells.size()))).intValue();
	    	int imgIdx = tileValueToIndex(view.nextTileValue);
	    	view.board[row][3] = view.nextTileValue;
	    	view.tiles[row][3] = new Tile(view.nextTileValue, view.tileBitmaps[imgIdx], view.tileMaxBitmaps[imgIdx], row, 3.0F);
	    	newTileAnimating = true;
	    	newTileScale = 0.1F;
	    	newTileRow = row;
	    	newTileCol = 3;
	    }
	}

	// Drops the next tile into a free cell of the first column
	static void spawnNextTileLeft(BoardView view)
	{
	    ArrayList freeCells = new ArrayList();
	    for (int i = 0; i < 4; i++)
	    {
	    	// Same rule per column: a cell is free when tiles shows value 0, and a full column
	    	// places nothing.
	    	if (view.tiles[i][0].getValue() == 0){
	    		freeCells.add(Integer.valueOf(i));
	    	}
	    }
	    if (freeCells.size() > 0)
	    {
	    	LittleThreeActivity.soundPlayer.play(3);
	    	// As for the right edge, the pick is a row; the column is fixed at 0.
	    	int row = ((Integer)freeCells.get((int)(Math.random() * freeCells.size()))).intValue();
	    	int imgIdx = tileValueToIndex(view.nextTileValue);
	    	view.board[row][0] = view.nextTileValue;
	    	view.tiles[row][0] = new Tile(view.nextTileValue, view.tileBitmaps[imgIdx], view.tileMaxBitmaps[imgIdx], row, 0.0F);
	    	newTileAnimating = true;
	    	newTileScale = 0.1F;
	    	newTileRow = row;
	    	newTileCol = 0;
	    }
	}

	// Caps any tile above 6144 and ends the game as perfect
	static boolean checkPerfect(BoardView view)
	{
	    // Scans row by row and stops at the first cell above 6144. For example, a 12288 at (1,2)
	    // becomes 6144, the game is marked won with no moves left, finishGame scores and saves the
	    // board, and true is returned. Later cells over the limit stay uncapped. With no such
	    // cell, result is still false when returned.
	    boolean result = false;
	    for (int i = 0; i < view.board.length; i++)
	    {
	    	for (int j = 0; j < view.board[i].length; j++)
	    	{
	    		if (view.board[i][j] > 6144)
	    		{
	    			view.board[i][j] = 6144;
	    			view.won = true;
	    			view.noMovesLeft = true;
	    			view.finishGame();
	    			return true;
	    		}
	    	}
	    }
	    return result;
	}

	/**
	 * Seeded from the clock when the class loads and shared by randomUpTo, and so by
	 * chooseNextTile and spawnInitialTiles.
	 */
	static  Random random = new Random(System.currentTimeMillis());
	
	public boolean swipeEnabled = true;
	public boolean showHelpSecond = false;
	public boolean helpSeen = false;
	public boolean pendingHint = false;
	public boolean showDialog = false;
	
	float dialogOffset = 0.0F;
	Bitmap dialogBitmap;
	Bitmap freeButtonBitmap;	
	/**
	 * The unsigned shift clears the sign bit, giving 0 to 2^31 - 1, and the remainder then falls
	 * in 0..maxInclusive. For example, maxInclusive 3 yields 0, 1, 2 or 3 with near-equal odds.
	 * maxInclusive must be 0 or more, since -1 would divide by zero.
	 */
	private static int randomUpTo(int maxInclusive)
	  {
	    int i = random.nextInt();
	    i = (i >>> 1) % (maxInclusive + 1);
	    return i;
	  }
	/**
	 * Zeroes every cell, whatever the row lengths.
	 */
	public static void clearBoard(int[][] data)
	  {
	    for (int i = 0; i < data.length; i++)
	      for (int j = 0; j < data[i].length; j++)
	        data[i][j] = 0;
	  }
	  /**
	   * Copies element by element using src's shape, so dst must be at least as large. The lock on
	   * the interned literal "" is the same monitor held by drawFrame and by the offset reset in
	   * onTouchEvent, so a copy never interleaves with those blocks.
	   */
	  public static void copyBoard(int[][] dst, int[][] src)
	  {
		 synchronized (""){
		  for (int i = 0; i < src.length; i++)
		    for (int j = 0; j < src[i].length; j++)
		      dst[i][j] = src[i][j];
		   }
	  }
	  /**
	   * Appends, in order, the positions 0 to 3 whose entry is non-zero. For example, [0,3,0,6]
	   * adds 1 and 3. Only the first four entries are read, so row needs at least four.
	   */
	  public static void collectNonZeroIndices(int[] row, ArrayList dest)
	  {
	    for (int index = 0; index < 4; index++)
	      if (row[index] != 0)
	    	  dest.add(Integer.valueOf(index));
	  }
	
	  /**
	   * Moves the non-zero values among the first four entries into dest in order and leaves all
	   * four at 0. For example, [3,0,6,0] adds 3 and 6 and the row becomes [0,0,0,0]. A -1 is
	   * moved too, since only 0 is skipped.
	   */
	  public static void drainRow(int[] row, ArrayList dest)
	  {
	    for (int index = 0; index < 4; index++)
	    {
	      if (row[index] != 0)
	    	  dest.add(Integer.valueOf(row[index]));
	      row[index] = 0;
	    }
	  }
	  
	/**
	 * Final score text shown under the board after finishGame; drawFrame reads its totalWidth to
	 * place the best icon beside it.
	 */
	public ScrollingText scoreText;
	ScrollingText floatingScoreText;
	Bitmap[] scoreNumbers = new Bitmap[11];
	Bitmap[] maxScoreNumbers = new Bitmap[11];
	
	/**
	 * Image index, per tileValueToIndex, of the largest tile; saveShowIndex stores it only when it
	 * beats the saved value.
	 */
	int showIndex = 0;
	public long highestScore;
	
	Bitmap[] highestNumberBitmaps = new Bitmap[11];
	public boolean newRecord = false;
	/**
	 * The "+n" texts from finishGame, one per scoring tile. They are drawn every frame and cleared
	 * when the menu starts a new game from score mode.
	 */
	public ArrayList floatingTexts = new ArrayList();
	/**
	 * Ends a game. It first saves the board as ended, then blanks the small pieces, reveals every
	 * tile and gives each tile above 3 a fixed score with a floating "+n". It then shows the total
	 * centred near the bottom and, for a new best, stores the score and the board.
	 */
	final void finishGame()
	  {
		  // Sound ids step up from 9 once per scoring tile and hold at 17. With ten scoring tiles
		  // the sounds are 9, 10, …, 17, 17.
		  int lastSound = 9;
		  saveGame(true);
		
	    long totalScore = 0L;
	    // A copy of board in which values below 3 (1, 2, 0 and -1) become 0, so only 3 and above
	    // survive into the rebuilt tiles; board itself is not changed.
	    int[][] clearBoard = new int[4][4];
	    for (int i = 0; i < tiles.length; i++)
	    {
	      for (int j = 0; j < tiles[i].length; j++)
	      {
	        clearBoard[i][j] = board[i][j];
	        if (clearBoard[i][j] < 3)
	        	clearBoard[i][j] = 0;
	     
	      }
	    }
	    // Rebuilding replaces every Tile, dropping slide offsets, and updateMaxTile then marks the
	    // largest tiles.
	    rebuildTiles(tiles, clearBoard);
	    for (int i = 0; i < tiles.length; i++)
	      for (int j = 0; j < tiles[i].length; j++)
	        tiles[i][j].shown = true;
	    for (int i = 0; i < tiles.length; i++)
	    {
	      for (int j = 0; j < tiles[i].length; j++)
	      {
	        // Only values above 3 score. The table gives, for example, 48 → 128 and 6144 → 45056.
	        // An unlisted value scores 0 but still gets a "+0" text.
	        if (tiles[i][j].getValue() > 3)
	        {
	          // points awarded for each tile value
	          long scoreIncrease;
	          switch (tiles[i][j].getValue())
	          {
	          case 3:
	            scoreIncrease = 0L;
	            break;
	          case 6:
	            scoreIncrease = 4L;
	            break;
	          case 12:
	            scoreIncrease = 16L;
	            break;
	          case 24:
	            scoreIncrease = 48L;
	            break;
	          case 48:
	            scoreIncrease = 128L;
	            break;
	          case 96:
	            scoreIncrease = 320L;
	            break;
	          case 192:
	            scoreIncrease = 768L;
	            break;
	          case 384:
	            scoreIncrease = 1792L;
	            break;
	          case 768:
	            scoreIncrease = 4096L;
	            break;
	          case 1536:
	            scoreIncrease = 9216L;
	            break;
	          case 3072:
	            scoreIncrease = 20480L;
	            break;
	          case 6144:
	            scoreIncrease = 45056L;
	            break;
	          default:
	            scoreIncrease = 0L;
	            break;
	          }
	          totalScore += scoreIncrease;
	          // The text starts a quarter tile right and a third tile down from the tile's drawn
	          // corner. Tiles equal to maxTile get the scaled style.
	          floatingScoreText = new ScrollingText(scoreNumbers, maxScoreNumbers, tiles[i][j].getDrawX() + ScreenConfig.tileWidth / 4.0F, tiles[i][j].getDrawY() + ScreenConfig.tileHeight / 3.0F, "+" + scoreIncrease);
	          if (tiles[i][j].getValue() == maxTile)
	            floatingScoreText.scaled = true;
	          floatingTexts.add(floatingScoreText);
	          LittleThreeActivity.soundPlayer.play(lastSound);
	          lastSound++;
	          if (lastSound == 18)
	            lastSound--;
	          floatingScoreText.start();
	        }
	      }
	    }
	    String scoreStr = "" + totalScore;
	    // Centres the total. Width is digit width times digit count, so "1920" with 30-pixel
	    // digits is 120 wide and starts 60 left of the screen centre, at 85% of the screen height.
	    float totalWidth = scoreNumbers[0].getWidth() * scoreStr.length();
	    float startX = ScreenConfig.screenWidth / 2.0F - totalWidth / 2.0F;
	    float scoreY = ScreenConfig.screenHeight * 0.85F;
	    scoreText = new ScrollingText(highestNumberBitmaps, null, startX, scoreY, scoreStr);
	    scoreText.horizontal = true;
	    scoreVisible = true;
	    // A new best is stored under "highestScore" together with the final board via
	    // saveHighestBoard, and CellLoaderThread is then started. An equal score is not a record.
	    if (totalScore > highestScore)
	    {
	      LittleThreeActivity.soundPlayer.play(4);
	      newRecord = true;
	      SharedPreferences.Editor editor = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE).edit();
	      editor.putLong("highestScore", totalScore);
	      editor.commit();
	      saveHighestBoard();
	      new CellLoaderThread(this).start();
	    }
	  }
	Bitmap[] skillOpenFrames = new Bitmap[6];
	Bitmap skill2SelectEffectBitmap;
	Bitmap skill3PressIcon;
	Sprite selectEffect;
	/**
	 * Cells picked by the swap skill: empty when nothing is chosen, one Point after the first
	 * touch. selectTile clears it after a swap or a cancel.
	 */
	ArrayList selectedCells = new ArrayList();
	Bitmap[] bombFrames = new Bitmap[6];
	/**
	 * Bomb animations in progress; created in loadBitmaps and pruned by drawBombs once each
	 * finishes.
	 */
	ArrayList bombEffects;
	Button menuButton;
	Button helpButton;
	Button skill1Button;
	Button skill2Button;
	Bitmap menuIcon;
	Bitmap menuPressIcon;
	Bitmap helpIcon;
	Bitmap helpPressIcon;
	Bitmap skill1Icon;
	Bitmap skill1PressIcon;
	Bitmap skill2Icon;
	Bitmap skill2PressIcon;
	/**
	 * FlashSprite list drawn every frame and emptied when the surface is destroyed.
	 */
	ArrayList effects = new ArrayList();
	AnimatedImage skill1Effect;
	AnimatedImage skill2Effect;
	Bitmap console;
	private void drawFloatingTexts(Canvas canvas){
		 for (int i = 0; i < floatingTexts.size(); i++)
		      ((ScrollingText)floatingTexts.get(i)).draw(canvas); 
	}
	
	  private void drawEffects(Canvas canvas) {
		    for (int i = 0; i < effects.size(); i++) {
		      ((FlashSprite)effects.get(i)).draw(canvas);
		    }
		  }
	/**
	 * Sets the four direction flags and noMovesLeft from board alone; nothing moves. A row can
	 * move right if its last cell is empty, or if a pair scanned from the right merges (equal and
	 * not 1, 2, -1 or 0), has an empty right cell, or is a 1 beside a 2. For example, [3,3,6,12]
	 * fails at 6|12 and 3|6, but 3|3 merges, so canMoveRight is true.
	 */
	final void computeMoves()
	  {
		      canMoveRight = false;
		      
		      for (int i = 0; i < 4; i++)
		      {
		        // moveTargets is scratch shared by all four passes, each overwriting it, so after
		        // computeMoves it holds the left-pass targets. Only the flags are read afterwards.
		        moveTargets[i] = null;
		        if (board[i][3] == 0)
		        {
		          moveTargets[i] = new Point(i, 3);
		          canMoveRight = true;
		        }
		        else
		        {
		          for (int j = 2; j >= 0; j--)
		          {
		            if (board[i][j] == board[i][(j + 1)])
		            {
		              // Equal 1s or 2s do not merge, and equal blanks or -1s are not a move, so
		              // the scan goes on to the next pair.
		              if ((board[i][j] == 1) || (board[i][j] == 2) || (board[i][j] == -1) || (board[i][j] == 0))
		                continue;
		              moveTargets[i] = new Point(i, j);
		              canMoveRight = true;
		              break;
		            }
		            // For j = 2 the right cell is column 3, already known to be non-zero, so this
		            // test only matters for j of 1 or 0.
		            if (board[i][(j + 1)] == 0)
		            {
		              moveTargets[i] = new Point(i, j);
		              canMoveRight = true;
		              break;
		            }
		            if ((board[i][j] == 2 && board[i][(j + 1)] == 1) || (board[i][j] == 1 && board[i][(j + 1)] == 2))
		            {
		              moveTargets[i] = new Point(i, j);
		              canMoveRight = true;
		              break;
		            }
		          }
		        }
		      }
		      computeUpMoves(board);
		      computeDownMoves(board);
		      computeLeftMoves(board);
		      // noMovesLeft is true only when no direction has a target. onTouchEvent uses it to
		      // open the game-over dialog.
		      if (!canMoveDown && !canMoveLeft&& !canMoveRight && !canMoveUp){
		    	  noMovesLeft = true;
		      }else{
		    	  noMovesLeft = false;
		      }
	  }
	  /**
	   * Starts true, but computeUpMoves resets it before any read.
	   */
	  private boolean canMoveUp = true;
	  private boolean canMoveDown = false;
	  private boolean canMoveLeft = false;
	  private boolean canMoveRight = false;
	  /**
	   * Applies the same rules per column, looking upward. A column can move if its top cell is
	   * empty, or if a pair scanned from the top down merges, has an empty upper cell, or is a 1–2
	   * pair. For example, top-to-bottom [6,0,3,3] passes at j = 2 because board[1][i] is 0.
	   */
	  private void computeUpMoves(int[][] board)
	  {
	    this.canMoveUp = false;
	    for (int i = 0; i < 4; i++)
	    {
	      this.moveTargets[i] = null;
	      if (board[0][i] == 0)
	      {
	        this.moveTargets[i] = new Point(0, i);
	        this.canMoveUp = true;
	      }
	      else
	      {
	        for (int j = 1; j <= 3; j++)
	        {
	          if (board[(j - 1)][i] == board[j][i])
	          {
	            if ((board[j][i] == 1) || (board[j][i] == 2) || (board[j][i] == -1) || (board[j][i] == 0))
	              continue;
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveUp = true;
	            break;
	          }
	          if (board[(j - 1)][i] == 0)
	          {
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveUp = true;
	            break;
	          }
	          if ((board[(j - 1)][i] == 2) && (board[j][i] == 1) || (board[(j - 1)][i] == 1) && (board[j][i] == 2))
	          {
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveUp = true;
	            break;
	          }
	        }
	      }
	    }
	  }
	  /**
	   * Mirror of computeUpMoves. It checks for an empty bottom cell, then scans pairs from the
	   * bottom upward with the lower cell at j + 1.
	   */
	  private void computeDownMoves(int[][] board)
	  {
	    this.canMoveDown = false;
	    for (int i = 0; i < 4; i++)
	    {
	      this.moveTargets[i] = null;
	      if (board[3][i] == 0)
	      {
	        this.moveTargets[i] = new Point(3, i);
	        this.canMoveDown = true;
	      }
	      else
	      {
	        for (int j = 2; j >= 0; j--)
	        {
	          if (board[(j + 1)][i] == board[j][i])
	          {
	            if ((board[j][i] == 1) || (board[j][i] == 2) || (board[j][i] == -1) || (board[j][i] == 0))
	              continue;
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveDown = true;
	            break;
	          }
	          if (board[(j + 1)][i] == 0)
	          {
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveDown = true;
	            break;
	          }
	          if ((board[(j + 1)][i] == 2) && (board[j][i] == 1) || (board[(j + 1)][i] == 1) && (board[j][i] == 2))
	          {
	            this.moveTargets[i] = new Point(j, i);
	            this.canMoveDown = true;
	            break;
	          }
	        }
	      }
	    }
	  }
	  /**
	   * Mirror of the right pass. It checks for an empty first cell, then scans pairs from the
	   * left with the left cell at j - 1.
	   */
	  private void computeLeftMoves(int[][] board)
	  {
	    this.canMoveLeft = false;
	    for (int i = 0; i < 4; i++)
	    {
	      this.moveTargets[i] = null;
	      if (board[i][0] == 0)
	      {
	        this.moveTargets[i] = new Point(i, 0);
	        this.canMoveLeft = true;
	      }
	      else
	      {
	        for (int j = 1; j <= 3; j++)
	        {
	          if (board[i][j] == board[i][(j - 1)])
	          {
	            if ((board[i][j] == 1) || (board[i][j] == 2) || (board[i][j] == -1) || (board[i][j] == 0))
	              continue;
	            this.moveTargets[i] = new Point(i, j);
	            this.canMoveLeft = true;
	            break;
	          }
	          if (board[i][(j - 1)] == 0)
	          {
	            this.moveTargets[i] = new Point(i, j);
	            this.canMoveLeft = true;
	            break;
	          }
	          if ((board[i][j] == 2) && (board[i][(j - 1)] == 1) || (board[i][j] == 1) && (board[i][(j - 1)] == 2))
	          {
	            this.moveTargets[i] = new Point(i, j);
	            this.canMoveLeft = true;
	            break;
	          }
	        }
	      }
	    }
	  }
	 
	  /**
	   * Next page of the first help sequence. secondHelpIndex starts at the fourth page, and
	   * dialogIndex is the next dialog image.
	   */
	  private int firstHelpIndex=1;
	  private int secondHelpIndex=3;
	  private int dialogIndex=1;
	  /**
	   * Raises the stored "showIndex" (default 3, the index of a 6 tile) to showIndex but never
	   * lowers it. A stored 5 against a showIndex of 4 stays 5. The commit runs even when nothing
	   * changed.
	   */
	  private void saveShowIndex()
	  {
		SharedPreferences settings = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);  
	    int currentIndex = settings.getInt("showIndex", 3);
	    SharedPreferences.Editor editor = settings.edit();
	    if (currentIndex < showIndex)
	    {
	      editor.putInt("showIndex", showIndex);
	    }     
	    editor.commit();
	  }
	  /**
	   * Reads "data" as written by saveGame, splitting on ';' and filling board row by row. With
	   * nothing saved, the default string gives an empty board, since split drops the trailing
	   * empty field. Fewer than sixteen fields, or a non-integer field, throws from the array
	   * access or from parseInt.
	   */
	  private void loadBoard(){
		  SharedPreferences settings = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
		  String data = settings.getString("data", "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;");

			int[] saver = new int[16];
			for(int i = 0; i< 16; i++){
				saver[i] = Integer.parseInt(data.split(";")[i]);
			}
			int counter = 0;
			for(int i = 0; i< board.length; i++){
				for(int j = 0; j<board[i].length;j++){
					board[i][j] = saver[counter];
					counter++;
				}
			}
	  }
	  /**
	   * Writes the board under "highestData" in the same row-major "value;" format, so a row
	   * [3,0,6,0] contributes "3;0;6;0;".
	   */
	  private void saveHighestBoard(){
		  SharedPreferences settings = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = settings.edit();
			String data = "";

			for(int i = 0; i< board.length; i++){
				for(int j = 0; j<board[i].length;j++){
					data += board[i][j] + ";";
				}
			}
			editor.putString("highestData", data);
			editor.commit();
	  }

	/**
	 * randomUpTo(3) is 0 with odds about 1 in 4, so nextTileValue is 6 about a quarter of the time
	 * and 3 otherwise. The spawn methods place this value.
	 */
	final void chooseNextTile()
	  {
	    if (randomUpTo(3) == 0)
	    {
	      this.nextTileValue = 6;
	    }
	    else
	    {
	      this.nextTileValue = 3;
	    }
	  }
	
	
	/**
	 * Largest value seen, starting at 6. updateMaxTile only raises it, and surfaceCreated resets
	 * it to 6.
	 */
	int maxTile = 6;
	/**
	 * How many tiles of maxTile have been seen at once; reset to 1 when a new maximum appears.
	 */
	int maxTileCount = 1;
	/**
	 * Indexed by tileValueToIndex: slots 0–13 for 1, 2 and 3 up to 6144, and slot 14 for the gray
	 * blank used by 0 and -1.
	 */
	Bitmap[] tileBitmaps = new Bitmap[15];
	/**
	 * Highlight images for the same indices. Slots 0 and 1 reuse the gray blank, and slots 2–16
	 * are loaded from files.
	 */
	Bitmap[] tileMaxBitmaps = new Bitmap[17];
	int nextTileValue = 3;
	
	public Tile[][] tiles;
	boolean maxCountChanged = false;
	boolean maxTileChanged = false;
	/**
	 * Finds the largest tile value; if it beats maxTile it becomes the new maximum with the count
	 * reset to 1. It then counts tiles equal to maxTile and marks a change if there are more than
	 * before. Tiles at maxTile are flipped to their highlight and the rest unflipped; on a change,
	 * one sound plays and each max tile shakes. For example, with one 12 as maximum, a second 12
	 * raises the count to 2 and both shake.
	 */
	private void updateMaxTile()
	  {
		  
	    int maxTileVal = 0;
	    for (int i = 0; i < tiles.length; i++) {
	      for (int j = 0; j < tiles[i].length; j++) {
	        maxTileVal = tiles[i][j].getValue() > maxTileVal ? tiles[i][j].getValue() : maxTileVal;
	      }
	    }
	    
	    if (maxTileVal > this.maxTile)
	    {
	      this.maxTile = maxTileVal;
	      this.maxTileCount = 1;
	      this.maxTileChanged = true;
	    }
	    int count = 0;
	    for (int i = 0; i < tiles.length; i++) {
	      for (int j = 0; j < tiles[i].length; j++) {
	    	  count = tiles[i][j].getValue() == this.maxTile ? count + 1 : count;
	      }
	    }
	    
	    if (count > this.maxTileCount)
	    {
	      this.maxTileCount = count;
	      this.maxCountChanged = true;
	    }
	    boolean playedSound = false;
	    for (int i = 0; i < tiles.length; i++) {
	      for (int j = 0; j < tiles[i].length; j++) {
	        if (tiles[i][j].getValue() == this.maxTile) {
	          tiles[i][j].setFlipped(true);
	          if ((this.maxTileChanged) || (this.maxCountChanged)) {
	            if (!playedSound) {
	              // (int)(Math.random() * 4) is 0 to 3, so soundId is 5, 6, 7 or 8, played once
	              // per call.
	              int soundId = (int)(Math.random() * 4.0D) + 5;
	              LittleThreeActivity.soundPlayer.play(soundId);
	              playedSound = true;
	            }
	            tiles[i][j].shake();
	          }
	        } else {
	          tiles[i][j].setFlipped(false);
	        }
	      }
	    }
	    this.maxTileChanged = false;
	    this.maxCountChanged = false;
	  }

	 
	  /**
	   * True when any tile is displaced by at least half a tile on either axis. With tileWidth 70,
	   * an x offset of 35 or -35 counts. onTouchEvent resets offsets only when this is false.
	   */
	  private boolean hasMovingTiles()
	  {
	    boolean found = false;
	    for (int i = 0; i < this.tiles.length; i++) {
	      for (int j = 0; j < this.tiles[i].length; j++) {
	        found = !(Math.abs(this.tiles[i][j].getOffsetX()) >= ScreenConfig.tileWidth / 2.0F) && !(Math.abs(this.tiles[i][j].getOffsetY()) >= ScreenConfig.tileHeight / 2.0F) ? found : true;
	      }
	    }
	    
	    return found;
	  }
	  private float lastTouchX;
	  private float lastTouchY;
	  private float downX;
	  private float downY;
	  private float swipeDx = 0.0F;
	  private float swipeDy = 0.0F;
	  /**
	   * -1 for none, 0 up, 1 down, 2 right, 3 left, as set in the move handling of onTouchEvent.
	   */
	  private int swipeDirection = -1;
	
	/**
	 * The context must be the activity class, since it is cast. Preferences decide between dealing
	 * two random tiles and restoring the saved board. loadBitmaps has to run before rebuildTiles,
	 * because each Tile takes bitmaps by index and needs ScreenConfig's tile size.
	 */
	public BoardView(Context context)
	  {
	    super(context);
	    this.activity = ((LittleThreeActivity)context);
	    getHolder().addCallback(this);
	    this.effectList = new ArrayList();
	    this.tiles = new Tile[4][4];
	    this.skillCounter = new SkillCounter(this.activity);
	    loadHighestScore();
	    this.helpSeen = ((this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE)).getBoolean("isShowed", false));
	    this.freeReplayAvailable = ((this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE)).getBoolean("isRePlayFree", true));
	    // "theLastIsEnd" defaults to true, so a first run deals a new board; saveGame(false) from
	    // the menu makes the next construction reload the saved one.
	    this.lastGameEnded = ((this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE)).getBoolean("theLastIsEnd", true));
	    chooseNextTile();
	    
	    if (this.lastGameEnded)
	    {
	    	spawnInitialTiles(this.board);
	    }else{
	    	this.loadBoard();
	    }
	    
	    // Prints the starting board to standard output, one row per line.
	    for (int i = 0; i < 4; i++)
	    {
	      for (int j = 0; j < 4; j++)
	        System.out.print(" " + this.board[i][j]);
	      System.out.println();
	    }
	    loadBitmaps();
	    rebuildTiles(this.tiles, this.board);
	    initPulses();
	    SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = settings.edit();
	    // Stores the current scoreMode, false at this point, under "isDrawScore".
	    editor.putBoolean("isDrawScore", this.scoreMode);
	    editor.commit();
	  }
	
	/**
	 * Five pairs of FlashSprites with scales 1.0 and 1.3, filled by initPulses.
	 */
	FlashSprite[][] pulses = new FlashSprite[5][2];
	/**
	 * Off-screen frame that drawFrame paints through bufferCanvas before copying it to the surface
	 * in one call.
	 */
	public Bitmap bufferBitmap;
	Canvas bufferCanvas;
	 
	  /**
	   * Each row ends with a 1.0 sprite in slot 0 and a 1.3 sprite in slot 1. The inner loop sets
	   * both slots on each of its passes.
	   */
	  private void initPulses()
	  {
	    for (int i = 0; i < pulses.length; i++)
	    {
	      for (int j = 0; j < pulses[i].length; j++)
	      {
	        pulses[i][0] = new FlashSprite(1.0F);
	        pulses[i][1] = new FlashSprite(1.3F);
	      }
	    }
	  }
	  /**
	   * Counts cells above 0, so blanks and -1 cells are left out. onTouchEvent opens the second
	   * help once this reaches 12.
	   */
	  private int countTiles()
	  {
	    int cnt = 0;
	    for (int i = 0; i < this.board.length; i++)
	      for (int j = 0; j < this.board[i].length; j++)
	    	  cnt = this.board[i][j] > 0 ? cnt + 1 : cnt;
	    return cnt;
	  }
	  /**
	   * With no extra replays left, it starts a purchase through skillCounter. Otherwise it plays
	   * a sound and starts ShuffleThread with an empty list and an 8 × 2 Point array as scratch.
	   * The free-replay path in onTouchEvent raises extraCount first, so it reaches the shuffle
	   * branch.
	   */
	  public final void useExtra()
	  {
		  if (this.extraCount <= 0)
		    {
		      this.skillCounter.orderProduct("YOUR_PAYCODE_REPLAY");
		      this.showPayDialog = false;
		    }
		  else
		    {
		      LittleThreeActivity.soundPlayer.play(19);
		      this.showPayDialog = false;
		      ArrayList pool = new ArrayList();
		      Point[][] swapPairs = new Point[8][2];
		      this.useExtraThread = new ShuffleThread(this, pool, swapPairs);
		      this.useExtraThread.start();
		    }
	  }
	  
	  ArrayList effectList;
	
	  
	  /**
	   * Maps a cell value to its image index. 1 → 0, 2 → 1, 3 → 2, and each doubling from 6 adds
	   * one, so 48 → 6 and 6144 → 13; 0 and -1 share the gray image at 14. Any other value gives
	   * -1, which callers use directly as an array index, so only these values may reach board.
	   */
	  private static int tileValueToIndex(int number)
	  {
	    int value = -1;
	    switch (number) {
	    case 1:
	      value = 0;
	      break;
	    case 2:
	      value = 1;
	      break;
	    case 3:
	      value = 2;
	      break;
	    case 6:
	      value = 3;
	      break;
	    case 12:
	      value = 4;
	      break;
	    case 24:
	      value = 5;
	      break;
	    case 48:
	      value = 6;
	      break;
	    case 96:
	      value = 7;
	      break;
	    case 192:
	      value = 8;
	      break;
	    case 384:
	      value = 9;
	      break;
	    case 768:
	      value = 10;
	      break;
	    case 1536:
	      value = 11;
	      break;
	    case 3072:
	      value = 12;
	      break;
	    case 6144:
	      value = 13;
	      break;
	    case 0:
	    case -1:
	      value = 14;
	      break;
	    default:
	      break;
	    }
	    return value;
	  }
	  public boolean scoreVisible = false;
	  /**
	   * Bomb skill. It finds the first non-empty tile under the touch in row-major order, plays
	   * the bomb frames at that cell, ends the skill, sets that board cell to 0 and starts
	   * DelayedRestartThread. A touch on a blank or outside the grid changes nothing and leaves
	   * the skill active.
	   */
	  private void triggerBomb(float x, float y)
	  {  
	    int row = -1;
	    int col = -1;
	    boolean found = false;
	    search:
	    for (int i = 0; i < tiles.length; i++) {
	      for (int j = 0; j < tiles[i].length; j++) {
	        if ((tiles[i][j].hitTest(x, y)) && (tiles[i][j].getValue() != 0)) {
	          row = i;
	          col = j;
	          found = true;
	          break search;
	        }
	      }
	    }
	    if (found)
	    {
	      LittleThreeActivity.soundPlayer.play(18);
	      FrameEffect effect = new FrameEffect(this.bombFrames, row, col);
	      effect.start();
	      this.bombEffects.add(effect);
	      this.skill1Active = false;
	      this.board[row][col] = 0;
	      new DelayedRestartThread(this).start();
	    }
	  }
	  /**
	   * Removes finished effects while iterating. Stepping i back keeps the element that shifts
	   * into slot i from being skipped.
	   */
	  private void drawBombs(Canvas canvas) {
		    for (int i = 0; i < this.bombEffects.size(); i++) {
		      if (((FrameEffect)this.bombEffects.get(i)).finished){
		        this.bombEffects.remove(i);
		        i--;
		        continue;
		      }
		      ((FrameEffect)this.bombEffects.get(i)).draw(canvas);
		    }
		  }
	  /**
	   * Places two tiles, each a 6 with odds about 1 in 3 and a 3 otherwise, in two distinct
	   * random cells, since each chosen Point is removed from the 16-position pool. Other cells
	   * keep their values, so callers clear the board first when they need an empty start.
	   */
	  public static void spawnInitialTiles(int[][] data)
	  {
	    ArrayList valuesTmp = new ArrayList();
	    ArrayList posTmp = new ArrayList();
	   
	    for (int i = 0; i < 2; i++){
	      if (randomUpTo(2) == 0) {
	        valuesTmp.add(Integer.valueOf(6));
	      }else{
		      valuesTmp.add(Integer.valueOf(3));
	      }
	      
	    }
	    for (int i = 0; i < 4; i++)
	      for (int j = 0; j < 4; j++){
	        posTmp.add(new Point(i, j));
	      }
	    for (int i = 0; i < valuesTmp.size(); i++)
	    {
	      int idx = randomUpTo(posTmp.size() - 1);
	      data[((Point)posTmp.get(idx)).x][((Point)posTmp.get(idx)).y] = ((Integer)valuesTmp.get(i)).intValue();
	      posTmp.remove(idx);
	    }
	  }
	  /**
	   * Replaces every Tile with a new one built from data at its grid position, dropping
	   * animations and offsets, then re-marks the largest tiles. It needs the bitmaps and
	   * ScreenConfig sizes from loadBitmaps, and only values that tileValueToIndex maps.
	   */
	  public final void rebuildTiles(Tile[][] curTiles, int[][] data)
	  {
	    for (int i = 0; i < curTiles.length; i++)
	      for (int j = 0; j < curTiles[i].length; j++)
	      {
	        int idx = tileValueToIndex(data[i][j]);
	        curTiles[i][j] = new Tile(data[i][j], tileBitmaps[idx], tileMaxBitmaps[idx], i, j);
	        
	      }
	    updateMaxTile();
	  }
	  ScrollingText[] hudTexts = new ScrollingText[4];
	  /**
	   * Reloads the four counts from SkillCounter and pads each label to two digits, so 7 → "07"
	   * while 12 and 123 keep all their digits. The x position right-aligns the label inside the
	   * button with half a digit of margin: left 10, width 100, digit width 12 and "07" give 10 +
	   * 100 - 24 - 6 = 80. It must run after loadBitmaps has created the buttons.
	   */
	  public final void updateCounters()
	  {
	    this.skill1Count = this.skillCounter.getSkill1();
	    String btn1Count = "" + this.skill1Count;
	    if (btn1Count.length() < 2) {
	      btn1Count = "0" + btn1Count;
	    }
	    this.hudTexts[0] = new ScrollingText(this.numberBitmaps, null, this.skill1Button.getLeft() + this.skill1Button.getWidth() - btn1Count.length() * this.numberBitmaps[0].getWidth() - this.numberBitmaps[0].getWidth() / 2, this.skill1Button.getTop() + this.skill1Button.getHeight() - this.numberBitmaps[0].getHeight() * 1.5F, btn1Count);
	    this.hudTexts[0].horizontal = true;
	    this.skill2Count = this.skillCounter.getSkill2();
	    String btn2Count = "" + this.skill2Count;
	    if (btn2Count.length() < 2) {
	      btn2Count = "0" + btn2Count;
	    }
	    this.hudTexts[1] = new ScrollingText(this.numberBitmaps, null, this.skill2Button.getLeft() + this.skill1Button.getWidth() - btn2Count.length() * this.numberBitmaps[0].getWidth() - this.numberBitmaps[0].getWidth() / 2, this.skill1Button.getTop() + this.skill1Button.getHeight() - this.numberBitmaps[0].getHeight() * 1.5F, btn2Count);
	    this.hudTexts[1].horizontal = true;
	    this.skill3Count = this.skillCounter.getSkill3();
	    String btn3Count = "" + this.skill3Count;
	    if (btn3Count.length() < 2) {
	      btn3Count = "0" + btn3Count;
	    }
	    this.hudTexts[2] = new ScrollingText(this.numberBitmaps, null, this.skill2Button.getLeft() + this.skill1Button.getWidth() - btn3Count.length() * this.numberBitmaps[0].getWidth() - this.numberBitmaps[0].getWidth() / 2, this.skill1Button.getTop() + this.skill1Button.getHeight() - this.numberBitmaps[0].getHeight() * 1.5F, btn3Count);
	    this.hudTexts[2].horizontal = true;
	    this.extraCount = this.skillCounter.getSkill4();
	    String extraReplayCount = "" + this.extraCount;
	    if (extraReplayCount.length() < 2) {
	      extraReplayCount = "0" + extraReplayCount;
	    }
	    this.hudTexts[3] = new ScrollingText(this.numberBitmaps, null, ScreenConfig.screenWidth *0.3F - this.numberBitmaps[0].getWidth(), ScreenConfig.screenHeight *0.5F, extraReplayCount);
	    this.hudTexts[3].horizontal = true;
	  }
	  
	  Bitmap[] helpPages = new Bitmap[5];
	  Bitmap[] dialogBitmaps = new Bitmap[2];
	  
	  private boolean hasPendingFlag = false;
	  public boolean hasMoved = false;
	  /**
	   * Starts true. computeMoves, checkPerfect and cancelling the dialog set it, and
	   * surfaceCreated reads it to decide whether to regenerate.
	   */
	  public boolean noMovesLeft = true;
	  Point[] moveTargets = new Point[4];
	  
	  /**
	   * Loaded from "isRePlayFree" (default true). Using the free replay in the dialog spends it
	   * and saves false.
	   */
	  public boolean freeReplayAvailable = true;
	  boolean lastGameEnded = false;
	  public boolean skill1Active = false;
	  public boolean skill2Active = false;
	  public boolean skill3Active = false;
	  
	  /**
	   * Set when the player cancels the game-over dialog. The board is frozen, skill and help
	   * controls are hidden, and the menu button then deals a new board.
	   */
	  public boolean scoreMode = false;


	/**
	 * Decodes each asset and scales it by ScreenConfig.scale, then derives the shared board
	 * geometry from the gray blank and console images. An IOException stops loading at the failing
	 * asset; later fields stay null and the stack trace is printed.
	 */
	private void loadBitmaps()
	  {
		try {
			// Only the size of this decoded and screen-fitted image matters, along with the Canvas
			// wrapped around it, because drawFrame fills it with white every frame.
			this.bufferBitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_button_pay.png"));
		    System.out.println("RATIO_X:" + ScreenConfig.scaleX + " RATIO_Y:" + ScreenConfig.scaleY);
		    this.bufferBitmap = BitmapUtil.fitScreen(this.bufferBitmap);
		    this.bufferCanvas = new Canvas(this.bufferBitmap);
		    
		    for (int i = 0; i < 3; i++)
		    {
		      this.skillIcons[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_skill" + (i + 1) + "_pay.png"));
		      this.skillIcons[i] = BitmapUtil.scale(this.skillIcons[i], ScreenConfig.scale);
		     
		    }

		    this.payButtonBitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_button_pay.png"));
		    this.payButtonBitmap = BitmapUtil.scale(this.payButtonBitmap, ScreenConfig.scale);
		    this.payButton = new Button(this.payButtonBitmap, ScreenConfig.screenWidth / 2.0F - this.payButtonBitmap.getWidth() / 2, 0.56F * ScreenConfig.screenHeight);
		   
		    this.cancelButtonBitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_button_cancel.png"));
		    this.cancelButtonBitmap = BitmapUtil.scale(this.cancelButtonBitmap, ScreenConfig.scale);
		    this.cancelButton = new Button(this.cancelButtonBitmap, 0.85F * ScreenConfig.screenWidth, 0.35F * ScreenConfig.screenHeight);
		   
		    this.perfectText = BitmapFactory.decodeStream(this.activity.getAssets().open("perfect_text.png"));
		    this.perfectText = BitmapUtil.scale(this.perfectText, ScreenConfig.scale);
		   
		    for (int i = 0; i < 10; i++)
		    {
		      this.numberBitmaps[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("skillnum_" + i + ".png"));
		      this.numberBitmaps[i] = BitmapUtil.scale(this.numberBitmaps[i], ScreenConfig.scale);
		      
		    }
		    for (int i = 0; i < 6; i++)
		    {
		      winEffectBitmaps[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("effect_best_win" + (i + 1) + ".png"));
		      winEffectBitmaps[i] = BitmapUtil.scale(winEffectBitmaps[i], ScreenConfig.scale);
		    }
		    this.bestIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("best_icon.png"));
		    this.bestIcon = BitmapUtil.scale(this.bestIcon, ScreenConfig.scale);
		    
		    for (int i = 0; i < 11; i++)
		    {
		      this.scoreNumbers[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("score_" + i + ".png"));
		      this.scoreNumbers[i] = BitmapUtil.scale(this.scoreNumbers[i], ScreenConfig.scale);
		      this.maxScoreNumbers[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("score_max_" + i + ".png"));
		      this.maxScoreNumbers[i] = BitmapUtil.scale(this.maxScoreNumbers[i], ScreenConfig.scale);
		    }
		    for (int i = 0; i < 10; i++) {
		      this.highestNumberBitmaps[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("best_number_" + i + ".png"));
		      this.highestNumberBitmaps[i] = BitmapUtil.scale(this.highestNumberBitmaps[i], ScreenConfig.scale);
		    }
		
		    this.dialogBitmaps[0] = BitmapFactory.decodeStream(this.activity.getAssets().open("gameover_text.png"));
		    this.dialogBitmaps[0] = BitmapUtil.scale(this.dialogBitmaps[0], ScreenConfig.scale);
		    this.dialogBitmaps[1] = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_reply_background.png"));
		    this.dialogBitmaps[1] = BitmapUtil.scale(this.dialogBitmaps[1], ScreenConfig.scale);
		    // The dialog starts on the game-over text; its first tap swaps in the replay
		    // background.
		    this.dialogBitmap = this.dialogBitmaps[0];
		   
		    this.freeButtonBitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_button_free.png"));
		    this.freeButtonBitmap = BitmapUtil.scale(this.freeButtonBitmap, ScreenConfig.scale);
		    
		    for (int i = 0; i < 5; i++)
		    {
		      this.helpPages[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_help" + (i + 1) + ".png"));
		      this.helpPages[i] = BitmapUtil.scale(this.helpPages[i], ScreenConfig.scale);
		    }

		    // Both help sequences start on their first pages, the first and third images, and
		    // onTouchEvent advances from there.
		    this.helpPageOne = this.helpPages[0];
		    this.helpPageThree = this.helpPages[2];
		    this.skill2SelectEffectBitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("skill2_select_effect.png"));
		    this.skill2SelectEffectBitmap = BitmapUtil.scale(this.skill2SelectEffectBitmap, ScreenConfig.scale);
		   
		    this.selectEffect = new Sprite(this.skill2SelectEffectBitmap);
		
		    for (int i = 0; i < 6; i++)
		    {
		      this.bombFrames[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("skill1_bomb_effect" + (i + 1) + ".png"));
		      this.bombFrames[i] = BitmapUtil.scale(this.bombFrames[i], ScreenConfig.scale);
		    }
		 
		    this.bombEffects = new ArrayList();
		     
		    this.menuIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_menu.png"));
		    this.menuIcon = BitmapUtil.scale(this.menuIcon, ScreenConfig.scale);
		    this.menuPressIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_menu_press.png"));
		    this.menuPressIcon = BitmapUtil.scale(this.menuPressIcon, ScreenConfig.scale);
		    
		    this.helpIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_help.png"));
		    this.helpIcon = BitmapUtil.scale(this.helpIcon, ScreenConfig.scale);
		    this.helpPressIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_help_press.png"));
		    this.helpPressIcon = BitmapUtil.scale(this.helpPressIcon, ScreenConfig.scale);
		    
		    this.skill1Icon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_skill1.png"));
		    this.skill1Icon = BitmapUtil.scale(this.skill1Icon, ScreenConfig.scale);
		    this.skill1PressIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_skill1_press.png"));
		    this.skill1PressIcon = BitmapUtil.scale(this.skill1PressIcon, ScreenConfig.scale);
		    
		    this.skill2Icon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_skill2.png"));
		    this.skill2Icon = BitmapUtil.scale(this.skill2Icon, ScreenConfig.scale);
		    this.skill2PressIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_skill2_press.png"));
		    this.skill2PressIcon = BitmapUtil.scale(this.skill2PressIcon, ScreenConfig.scale);
		    
		    this.skill3PressIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("button_skill3_press.png"));
		    this.skill3PressIcon = BitmapUtil.scale(this.skill3PressIcon, ScreenConfig.scale);
		    // Buttons are placed by icon size. Menu and skill 1 sit a third of an icon in from the
		    // left, help and skill 2 end a third of an icon from the right edge, and the skills
		    // sit six icon heights down.
		    this.menuButton = new Button(this.menuIcon, this.menuIcon.getWidth()/3,  this.menuIcon.getHeight()/3);
		    
		    this.helpButton = new Button(this.helpIcon, ScreenConfig.screenWidth - this.helpIcon.getWidth()/3*4, this.helpIcon.getHeight()/3);
		    this.skill1Button = new Button(this.skill1Icon, this.skill1Icon.getWidth()/3, this.skill1Icon.getHeight()*6);
		   
		    this.skill2Button = new Button(this.skill2Icon, ScreenConfig.screenWidth - this.skill2Icon.getWidth()/3*4, this.skill2Icon.getHeight()*6);
		    this.nextIcon = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_next.png"));
		    this.nextIcon = BitmapUtil.scale(this.nextIcon, ScreenConfig.scale);
		   
		    this.nextBox1 = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_next_box1.png"));
		    this.nextBox1 = BitmapUtil.scale(this.nextBox1, ScreenConfig.scale);
		    this.nextBox2 = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_next_box2.png"));
		    this.nextBox2 = BitmapUtil.scale(this.nextBox2, ScreenConfig.scale);
		    this.nextBox3 = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_next_box3.png"));
		    this.nextBox3 = BitmapUtil.scale(this.nextBox3, ScreenConfig.scale);
		    this.nextBox4 = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_next_box4.png"));
		    this.nextBox4 = BitmapUtil.scale(this.nextBox4, ScreenConfig.scale);
		   
		    for (int i = 0; i < 6; i++)
		    {
		      this.skillOpenFrames[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("skill_open_effect" + (i + 1) + ".png"));
		      this.skillOpenFrames[i] = BitmapUtil.scale(this.skillOpenFrames[i], ScreenConfig.scale);
		    }
		    this.skill1Effect = new AnimatedImage(this.skillOpenFrames, this.skill1Button.getLeft(), this.skill1Button.getTop());
		    this.skill2Effect = new AnimatedImage(this.skillOpenFrames, this.skill2Button.getLeft(), this.skill2Button.getTop());
		    this.console = BitmapFactory.decodeStream(this.activity.getAssets().open("ui_console.png"));
		    this.console = BitmapUtil.scale(this.console, ScreenConfig.scale);
		    // Still true here, because field initialisers run before the constructor body, so
		    // zoomed copies of the fourth help page are made at about 0.2, 0.4, 0.6 and 0.8.
		    if (this.firstHelpActive) {
		      float helpZoom = 0.2F;
		      for (int i = 0; i < 4; i++)
		      {
		        this.zoomHelpPages[i] = BitmapUtil.scale(this.helpPages[3], helpZoom);
		        helpZoom += 0.2F;
		      }
		    }
		    float dialogZoom = 0.2F;
		    for (int i = 0; i < 4; i++) {
		      this.zoomDialogBackgrounds[i] = BitmapUtil.scale(this.dialogBitmaps[1], dialogZoom);
		      dialogZoom += 0.2F;
		    }
		    // Runs to length - 1, loading box1 to box14 into slots 0–13; slot 14 takes the gray
		    // blank next.
		    for (int tileIndex = 0; tileIndex < this.tileBitmaps.length - 1; tileIndex++)
		    {
		      this.tileBitmaps[tileIndex] = BitmapFactory.decodeStream(this.activity.getAssets().open("box" + (tileIndex + 1) + ".png"));
		      this.tileBitmaps[tileIndex] = BitmapUtil.scale(this.tileBitmaps[tileIndex], ScreenConfig.scale);
		    }
		   
		    this.tileBitmaps[14] = BitmapFactory.decodeStream(this.activity.getAssets().open("box1_gray.png"));
		    this.tileBitmaps[14] = BitmapUtil.scale(this.tileBitmaps[14], ScreenConfig.scale);
		    // Example: a 100 × 100 gray blank gives a 71 × 87 tile step with crops of 14.5 and 6.5
		    // on each side.
		    ScreenConfig.tileWidth = 0.71F *this.tileBitmaps[14].getWidth();
		    ScreenConfig.tileHeight = 0.87F * this.tileBitmaps[14].getHeight();
		    // Tile pulls each step back by spacingX / 10.25 and spacingY / 30, so these make the step
		    // equal to tileWidth x tileHeight; the crop centres that step in the box. The console is
		    // centred, as far above the bottom as from the sides, and the 4 x 4 board centred on it.
		    ScreenConfig.spacingX = 10.25F * (this.tileBitmaps[14].getWidth() - ScreenConfig.tileWidth);
		    ScreenConfig.spacingY = 30.0F * (this.tileBitmaps[14].getHeight() - ScreenConfig.tileHeight);
		    ScreenConfig.cropX = (this.tileBitmaps[14].getWidth() - ScreenConfig.tileWidth) / 2.0F;
		    ScreenConfig.cropY = (this.tileBitmaps[14].getHeight() - ScreenConfig.tileHeight) / 2.0F;
		    ScreenConfig.consoleX = (ScreenConfig.screenWidth - this.console.getWidth()) / 2.0F;
		    ScreenConfig.consoleHeight = this.console.getHeight();
		    ScreenConfig.consoleY = ScreenConfig.screenHeight - ScreenConfig.consoleHeight - ScreenConfig.consoleX;
		    ScreenConfig.boardLeft = ScreenConfig.consoleX + (this.console.getWidth() - 4 * ScreenConfig.tileWidth) / 2.0F;
		    ScreenConfig.boardTop = ScreenConfig.consoleY + (ScreenConfig.consoleHeight - 4 * ScreenConfig.tileHeight) / 2.0F;
		    // The floating "+n" texts are fitted to a tile's width.
		    ScreenConfig.textAreaWidth = ScreenConfig.tileWidth;
		    // Starting at 2, slot i gets box(i+1)_max, so slots 2–16 hold box3_max to box17_max.
		    for (int i = 2; i < this.tileMaxBitmaps.length; i++)
		    {
		      this.tileMaxBitmaps[i] = BitmapFactory.decodeStream(this.activity.getAssets().open("box" + (i + 1) + "_max.png"));
		      this.tileMaxBitmaps[i] = BitmapUtil.scale(this.tileMaxBitmaps[i], ScreenConfig.scale);
		    }
		    this.tileMaxBitmaps[0] = this.tileBitmaps[14];
		    this.tileMaxBitmaps[1] = this.tileBitmaps[14];
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }

	  Bitmap helpPageOne;
	  Bitmap helpPageThree;

	  Bitmap nextIcon;
	  Bitmap nextBox2;
	  Bitmap nextBox3;
	  Bitmap nextBox4;
	  Bitmap nextBox1;
	  Bitmap[] zoomDialogBackgrounds = new Bitmap[4];
	  Bitmap[] zoomHelpPages = new Bitmap[4];
	  public boolean firstHelpActive = true;
	  public boolean touchActive = false;
	  
	  /**
	   * Loads the saved best score, or 0 if there is none; finishGame compares totals against it.
	   */
	  private void loadHighestScore(){
		  SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);  
		  this.highestScore = settings.getLong("highestScore", 0L);
	  }
	  
	  /**
	   * Sets only "theLastIsEnd" to true, so the next construction deals a new board. Unlike
	   * saveGame, it leaves "data" unchanged.
	   */
	  public final void markLastGameEnded() {
		SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("theLastIsEnd", true);
	    editor.commit();
	  }
	  
	public static boolean newTileAnimating = false; // dang chay ani
	public static int newTileRow = -1, newTileCol = -1; // index o co tile moi
	/**
	 * Scale of the popping tile. drawFrame adds 0.1 each frame it draws it, so starting from 0.1
	 * the animation ends after about ten frames.
	 */
	public static float newTileScale = 0f;

	  /**
	   * Checks modal states in order: pay overlay, first help, second help, game-over dialog, then
	   * buttons and the board. Each action returns true, except a release on a skill button with
	   * no charges, which returns handled while it is still false.
	   */
	  @Override
	  public final boolean onTouchEvent(MotionEvent event)
	  {
	    boolean handled = false;
	    if (touchLocked) {
	      handled = true;
	    } else if ((this.useExtraThread != null) && (this.useExtraThread.isAlive())) {
	      handled = true;
	    } else {
	    float x = event.getX();
	    float y = event.getY();
	    switch (event.getAction())
	    {
	    case MotionEvent.ACTION_DOWN:
	      lastTouchX = x;
	      lastTouchY = y;
	      downX = x;
	      downY = y;
	      swipeDx = 0.0F;
	      swipeDy = 0.0F;
	      // A pending purchase overlay takes the whole press. The pay button orders the product
	      // matching pendingPayType, either button closes the overlay, and any other touch is
	      // ignored.
	      if (pendingPayType != 0)
	      {
	        if (payButton.hitTest(x, y)) {
	          switch (pendingPayType) {
	          case 2:
	        	  this.skillCounter.orderProduct("YOUR_PAYCODE_SKILL1");
	        	  break;
	          case 3:
	        	  this.skillCounter.orderProduct("YOUR_PAYCODE_SKILL2");
	        	  break;
	          case 4:
	        	  this.skillCounter.orderProduct("YOUR_PAYCODE_SKILL3");
	        	  break;
	          default:
	        	  break;
	          }
	          pendingPayType = 0;
	        }
	        if (cancelButton.hitTest(x, y)) {
	          pendingPayType = 0;
	        }
	        return true;
	      }
	      // firstHelpIndex starts at 1, so the first tap shows the second image. The second tap
	      // ends the sequence and rewinds it to the first image with the index back at 1.
	      if (this.firstHelpActive)
	      {
	        if (this.firstHelpIndex <= 1)
	        {
	          this.helpPageOne = this.helpPages[this.firstHelpIndex];
	        }
	        else
	        {
	          this.firstHelpActive = false;
	          this.firstHelpIndex = 0;
	        }
	        this.helpPageOne = this.helpPages[this.firstHelpIndex];
	        this.firstHelpIndex += 1;
	        return true;
	      }
	      // Starting from index 3, taps show the fourth and fifth images. The third tap closes the
	      // sequence, saves "isShowed" and rewinds to the third image with the index back at 3.
	      if (this.showHelpSecond)
	      {
	        if (this.secondHelpIndex <= 4)
	        {
	          this.helpPageThree = this.helpPages[this.secondHelpIndex];
	        }
	        else
	        {
	          this.showHelpSecond = false;
	          this.helpSeen = true;
	          SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
	          SharedPreferences.Editor editor = settings.edit();
	          editor.putBoolean("isShowed", true);
	          editor.commit();
	          this.secondHelpIndex = 2;
	          this.helpPageThree = this.helpPages[this.secondHelpIndex];
	        }
	        this.secondHelpIndex += 1;
	        return true;
	      }
	      if (this.showDialog)
	      {
	        // dialogIndex is always 1 here, because every path out of the dialog resets it to 0
	        // and then adds 1. The first tap swaps the game-over text for the replay background
	        // and starts FrameAnimationThread once per dialog.
	        if (this.dialogIndex <= 1)
	        {
	          this.dialogBitmap = this.dialogBitmaps[this.dialogIndex];
	          if ((this.dialogIndex == 1) && (!this.dialogLoaded))
	          {
	            new FrameAnimationThread(this).start();
	            this.dialogLoaded = true;
	          }	          
	          // When a free replay remains, its image covers the pay button. That path adds one
	          // replay before useExtra, so the shuffle runs without a purchase, and the free flag
	          // is then cleared and saved.
	          if (payButton.hitTest(x, y)) {
	            if (freeReplayAvailable) {
	              this.extraCount++;     
	              useExtra();
	              this.freeReplayAvailable = false;
	              SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
	              SharedPreferences.Editor editor = settings.edit();
	              editor.putBoolean("isRePlayFree", false);
	              editor.commit();
	            }else{
	            	useExtra(); 
	            }
	            this.showDialog = false;
	            this.dialogLoaded = false;
	            this.dialogIndex = 0;
	            this.dialogBitmap = this.dialogBitmaps[this.dialogIndex];
	            this.dialogIndex += 1;
	            return true;
	          }
	          // Taps outside both buttons keep the dialog open. Cancel ends the game in score mode
	          // and falls through to close the dialog.
	          if (!cancelButton.hitTest(x, y)) {
	            return true;
	          }
	          this.scoreMode = true;
	          this.noMovesLeft = true;
	          this.showTimers = false;
	          finishGame();
	        }
	        this.showDialog = false;
	        this.dialogLoaded = false;
	        this.dialogIndex = 0;
	        this.dialogBitmap = this.dialogBitmaps[this.dialogIndex];
	        this.dialogIndex += 1;
	        return true;
	      }
	      for (int i = 0; i < tiles.length; i++) {
	        for (int j = 0; j < tiles[i].length; j++) {
	          tiles[i][j].hitTest(x, y);
	        }
	      }
	      // A press only enables a button and shows its pressed image; the action runs on release
	      // over the button. A press in the console area with no skill active arms a swipe
	      // instead.
	      if (helpButton.hitTest(x, y))
	      {
	        helpButton.setEnabled(true);
	        helpButton.setImage(helpPressIcon);
	      }
	      else if (menuButton.hitTest(x, y))
	      {
	        menuButton.setEnabled(true);
	        menuButton.setImage(menuPressIcon);
	      }
	      else if (skill1Button.hitTest(x, y))
	      {
	        skill1Button.setEnabled(true);
	        skill1Button.setImage(skill1PressIcon);
	      }
	      else if (skill2Button.hitTest(x, y))
	      {
	        skill2Button.setEnabled(true);
	        skill2Button.setImage(skill2PressIcon);
	      }
	      else if ((y > ScreenConfig.consoleY) && (y < ScreenConfig.consoleY + ScreenConfig.consoleHeight) && (!this.skill1Active) && (!this.skill2Active))
	      {
	        this.touchActive = true;
	        this.swipeDirection = -1;
	      }
	      break;
	    case MotionEvent.ACTION_MOVE:
	      // While the menu is held, its image follows whether the finger is over it. A release
	      // away from it does nothing.
	      if (menuButton.isEnabled()){
	        if (menuButton.hitTest(x, y))
	        {
	          menuButton.setImage(menuPressIcon);
	        }
	        else
	        {
	          menuButton.setImage(menuIcon);
	        }
	      }
	           
	      // Moves stop here while the game is won, in score mode, or behind help or dialog
	      // overlays.
	      if (this.won){
	        return true;
	      }
	   
	      if (this.scoreMode){
	        return true;
	      }
	            
	      if (this.firstHelpActive){
	        return true;
	      }
	            
	      if (this.showHelpSecond){
	        return true;
	      }
	         
	      if (this.showDialog){
	        return true;
	      }
	          
	      if (helpButton.isEnabled()){
	        if (helpButton.hitTest(x, y)){
	          helpButton.setImage(helpPressIcon);
	        }
	        else{
	          helpButton.setImage(helpIcon);
	        }
	      }
	      
	      if (skill1Button.isEnabled()){
	        if (skill1Button.hitTest(x, y)){
	          skill1Button.setImage(skill1PressIcon);
	        }
	        else{
	          skill1Button.setImage(skill1Icon);
	        }
	      }
	            
	      if (skill2Button.isEnabled()){
	        if (skill2Button.hitTest(x, y)){
	          skill2Button.setImage(skill2PressIcon);
	        }
	        else{
	          skill2Button.setImage(skill2Icon);
	        }
	      }
	      if ((!this.touchActive) || (this.skill1Active) || (this.skill2Active) || (y <= ScreenConfig.consoleY)) {
	        break;
	      }
	      this.lastTouchX = x;
	      this.lastTouchY = y;
	      this.swipeDx = (x - this.downX);
	      this.swipeDy = (y - this.downY);
	      // Movement of 40 pixels or less on both axes is not a swipe yet. The larger axis decides
	      // the direction: dx 50, dy -20 gives right (2), and dx 10, dy -60 gives up (0).
	      if ((Math.abs(this.swipeDx) <= 40.0F ) && (Math.abs(this.swipeDy) <= 40.0F ) ) {
	        break;
	      }
	      if (Math.abs(this.swipeDx) > Math.abs(this.swipeDy))
	      {
	        if (this.swipeDx > 0.0F) {
	          this.swipeDirection = 2;
	        } else {
	          this.swipeDirection = 3;
	        }
	      }
	      else if (this.swipeDy > 0.0F) {
	        this.swipeDirection = 1;
	      } else {
	        this.swipeDirection = 0;
	      }
		  System.out.println("=====================");
		  System.out.println("direction:" + this.swipeDirection);
		  System.out.println("isDoMobve:" + BoardView.isMoving);
	      System.out.println("=====================");
	      // One swipe per gesture: swipeEnabled stays false until ACTION_UP, and while isMoving is
	      // true new swipes are refused.
	      if ((this.swipeDirection == -1) || (BoardView.isMoving) || (!this.swipeEnabled)) {
	        break;
	      }
	      this.swipeEnabled = false;
	      
	      int[][] newBoard;
	      int[][] curBoard;
	      ArrayList indexes;
	      ArrayList values;
	      switch (this.swipeDirection)
	      {
	      case 0:
	        for (int i = 0; i < 4; i++)
	        {
	          for (int j = 0; j < 4; j++)
	            System.out.print(" " + this.board[i][j]);
	          System.out.println();
	        }
	        // Each move thread gets a snapshot of board taken under the lock, two empty lists, and
	        // the live board itself, which newBoard aliases rather than copies.
	        newBoard = this.board;
	        BoardView.isMoving = true;
	        curBoard = new int[4][4];
	        indexes = new ArrayList();
	        values = new ArrayList();
	        copyBoard(curBoard, newBoard);
	        new SlideUpThread(this, curBoard, indexes, values, newBoard).start();
	        break;
	      case 1:
	        for (int i = 0; i < 4; i++)
	        {
	          for (int j = 0; j < 4; j++)
	            System.out.print(" " + this.board[i][j]);
	          System.out.println();
	        }
	        newBoard = this.board;
	        BoardView.isMoving = true;
	        curBoard = new int[4][4];
	        indexes = new ArrayList();
	        values = new ArrayList();
	        copyBoard(curBoard, newBoard);
	        new SlideDownThread(this, curBoard, indexes, values, newBoard).start();
	        break;
	      case 2:
	        newBoard = this.board;
	        BoardView.isMoving = true;
	        curBoard = new int[4][4];
	        indexes = new ArrayList();
	        values = new ArrayList();
	        copyBoard(curBoard, newBoard);
	        new MergeThread(this, curBoard, indexes, values, newBoard).start();
	        break;
	      case 3:
	        newBoard = this.board;
	        BoardView.isMoving = true;
	        curBoard = new int[4][4];
	        indexes = new ArrayList();
	        values = new ArrayList();
	        copyBoard(curBoard, newBoard);
	        new MergeThread2(this, curBoard, indexes, values, newBoard).start();
	        break;
	      default:
	        break;
	      }
	      break;
	    
        case MotionEvent.ACTION_UP:
	    // Release re-arms swiping and clears the gesture state.
	    swipeEnabled = true;
	    lastTouchX = 0.0F;
	    lastTouchY = 0.0F;
	    downX = 0.0F;
	    downY = 0.0F;
	    swipeDx = 0.0F;
	    swipeDy = 0.0F;
	    this.swipeDirection = -1;
	    
	    Log.i("print", "max:" + this.maxTile);
	    Log.i("print", "+++++++++++++++++" + this.showIndex);
	    
	    // The menu acts only if it was both pressed and released on it. From score mode it saves
	    // the ended game and deals a fresh board; otherwise it saves the board as unfinished so
	    // the next construction restores it. Either way it then sends message 2 to the activity's
	    // handler.
	    if (menuButton.hitTest(x, y)){
	    	if (menuButton.isEnabled()){
	    		LittleThreeActivity.soundPlayer.play(1);
	            menuButton.setImage(menuIcon);
	            if (scoreMode) {
	              saveGame(true);
	              clearBoard(this.board);
	              spawnInitialTiles(this.board);
	              rebuildTiles(tiles, board);
	              this.noMovesLeft = true;
	              this.floatingTexts.clear();
	              this.lastGameEnded = true;
	            }
	            else {
	              this.noMovesLeft = false;
	              this.lastGameEnded = false;
	              saveGame(false);
	            }
	            activity.uiHandler.sendEmptyMessage(2);
	          }
	     }
	    menuButton.setEnabled(false);

	      if (this.won)
	      {
	        return true;
	      }
	      if (this.firstHelpActive)
	      {
	        return true;
	      }
	      if (this.showHelpSecond)
	      {
	        return true;
	      }
	      if (this.showDialog)
	      {
	        return true;
	      }
	      if (this.scoreMode)
	      {
	        return true;
	      }

	      // With a skill active, the release is its target touch: the bomb clears a tile, and the
	      // swap selects or swaps.
	      if (this.skill1Active) {
	        triggerBomb(x, y);
	      }
	      if (this.skill2Active)
	      {
	        selectTile(x, y);
	      }
	      
	      if (helpButton.hitTest(x, y)){
	        if (helpButton.isEnabled()){
	        	LittleThreeActivity.soundPlayer.play(1);
	        	helpButton.setImage(helpIcon);
	        	if(activity.helpScreen != null){
	        		this.activity.helpScreen.messageId = 1;
	        		this.activity.helpScreen.mode = 1;
	        	}
	          
	          Message message = this.activity.uiHandler.obtainMessage();
	          message.what = 3;
	          message.arg1 = 1;
	          message.arg2 = 1;
	          this.activity.uiHandler.sendMessage(message);
	        }
	      }
	      helpButton.setEnabled(false);

	      // A skill button with no charges opens the pay overlay for that skill instead. Otherwise
	      // it toggles: turning one skill on turns the other off, and turning skill 1 on also
	      // drops any swap selection.
	      if (skill1Button.hitTest(x, y)){
	        if (skill1Button.isEnabled()){
	          skill1Button.setImage(skill1Icon);
	          if (this.skill1Count <= 0){
	            this.pendingPayType = 2;
	            return handled;
	          }
	          if (!this.skill1Active)
	          {
	            this.skill1Active = true;
	            this.skill2Active = false;
	            this.skill1Effect.start();
	            this.selectedCells.clear();
	            this.selectEffect.visible = false;
	          }
	          else{	  
	            this.skill1Active = false;
	            this.skill1Effect.stop();
	          }
	        }	        
	      }
	      skill1Button.setEnabled(false);

	      if (skill2Button.hitTest(x, y)){
	        if (skill2Button.isEnabled()){
	          skill2Button.setImage(skill2Icon);
	          if (this.skill2Count <= 0){
	            this.pendingPayType = 3;
	            return handled;
	          }
	          if (!this.skill2Active)
	          {
	            this.skill2Active = true;
	            this.skill1Active = false;
	            this.skill2Effect.start();
	          }
	          else
	          {
	            this.skill2Active = false;
	            this.skill2Effect.stop();
	            this.selectEffect.visible = false;
	            this.selectedCells.clear();
	          }
	        }
	      }
	      skill2Button.setEnabled(false);

	      // A release in the console area ends a swipe gesture. computeMoves opens the game-over
	      // dialog when no move remains, and tile offsets are reset only when no tile is displaced
	      // by half a tile or more.
	      if ((y > ScreenConfig.consoleY) && 
	        (!this.skill1Active) && 
	        (!this.skill2Active))
	      {
	        if (touchActive) {
	          computeMoves();
	          if (noMovesLeft)
	          {
	            LittleThreeActivity.soundPlayer.play(21);    
	            this.showDialog = true;
	            new BounceThread(this).start();
	          }
	          if (!hasMovingTiles()) {
	            synchronized (""){
	                for (int j = 0; j < tiles.length; j++)
	                  for (int j2 = 0; j2 < tiles[j].length; j2++){
	                    tiles[j][j2].resetOffset();
	                  }
	            }
	          }
	          // Records the largest tile's image index and stores it if it beats the saved one.
	          showIndex = tileValueToIndex(maxTile);
	          saveShowIndex();
	          updateMaxTile();
	          this.swipeDx = 0.0F;
	          this.swipeDy = 0.0F;
	          this.swipeDirection = -1;
	          this.hasMoved = false;
	        }
	        // Once 12 or more cells hold positive values, the second help opens, and it repeats
	        // only until "isShowed" has been saved.
	        if ((!this.helpSeen) && (countTiles() >= 12))
	        {
	          this.showHelpSecond = true;
	          new FrameSequenceThread(this).start();
	        }
	        this.touchActive = false;
	      }
	      break;
	    default:
	      break;
	    }
	    handled = true;
	    }
	    return handled;
	  }

	  // Swap skill: first touch selects a tile, second touch swaps it with another one
	  private void selectTile(float x, float y)
	  {
	    // The first touch must land on a non-empty tile to select it; touching a blank or outside
	    // the grid selects nothing.
	    if (this.selectedCells.size() == 0)
	    {
	      for (int i = 0; i < this.tiles.length; i++)
	      {
	        for (int j = 0; j < this.tiles[i].length; j++)
	        {
	          if (this.tiles[i][j].hitTest(x, y) && this.tiles[i][j].getValue() != 0)
	          {
	            this.selectEffect.setCell(i, j);
	            this.selectEffect.visible = true;
	            this.skill2Active = true;
	            this.selectedCells.add(new Point(i, j));
	            return;
	          }
	        }
	      }
	      return;
	    }
	    // The second touch ends the selection on any tile hit, blank included. A different cell
	    // swaps the two board values (a 3 at (0,1) and a 12 at (2,2) trade places), rebuilds
	    // tiles, animates both and spends one swap charge. The same cell cancels without spending,
	    // and a touch outside the grid keeps the selection.
	    if (this.selectedCells.size() == 1){
	        for (int i = 0; i < this.tiles.length; i++){
	          for (int j = 0; j < this.tiles[i].length; j++){
	            if (this.tiles[i][j].hitTest(x, y))
	            {
	              if ((((Point)this.selectedCells.get(0)).x != i) || (((Point)this.selectedCells.get(0)).y != j)) {
	                LittleThreeActivity.soundPlayer.play(19);
	                this.selectedCells.add(new Point(i, j));
	              
	                int swapType = this.board[((Point)this.selectedCells.get(0)).x][((Point)this.selectedCells.get(0)).y];
	                this.board[((Point)this.selectedCells.get(0)).x][((Point)this.selectedCells.get(0)).y] = this.board[i][j];
	                this.board[i][j] = swapType;
	                rebuildTiles(this.tiles, this.board);
	                this.tiles[((Point)this.selectedCells.get(0)).x][((Point)this.selectedCells.get(0)).y].slideTo(false, i, j, ((Point)this.selectedCells.get(0)).x, ((Point)this.selectedCells.get(0)).y);
	                this.tiles[i][j].slideTo(false, ((Point)this.selectedCells.get(0)).x, ((Point)this.selectedCells.get(0)).y, i, j);
	                updateMaxTile();
	                this.skill2Count--;
	                this.skillCounter.setSkill2(this.skill2Count);
	                updateCounters();
	              }
	              this.skill2Active = false;
	              this.selectEffect.visible = false;
	              this.selectedCells.clear();
	              return;
	            }
	          }
	        }
	      }
	  }

	  /**
	   * Paints one frame into bufferBitmap while holding the "" lock, then copies it to the
	   * surface canvas. If lockCanvas returns null, the copy throws into the catch and nothing is
	   * posted. Any exception is printed, and a locked canvas is still posted in finally.
	   */
	  public final void drawFrame(){
		  Canvas canvas = null;
		  try {
				canvas = getHolder().lockCanvas();
				synchronized ("") {
				Paint paint = new Paint();
				paint.setTextSize(40.0F);
			    paint.setColor(Color.BLACK);
				bufferCanvas.drawRGB(255, 255, 255);
				// Black at alpha 100 is the translucent shade laid over the board once the dialog
				// shows its replay background.
				paint.setAlpha(100);
			    // The won screen draws the frozen board, perfect banner, floating scores, total
			    // and best icon, with no skill or help controls.
			    if(won){
			    	menuButton.draw(this.bufferCanvas);
			    	bufferCanvas.drawBitmap(console, ScreenConfig.consoleX, ScreenConfig.consoleY, null);
			    	synchronized ("") {
						for (int i = 0; i < tiles.length; i++) {
							for (int j = 0; j < tiles[i].length; j++) {
								if (tiles[i][j] != null) {
									// The newly spawned tile is drawn scaled, growing by 0.1 each
									// frame until it reaches full size.
									if (newTileAnimating && i == newTileRow && j == newTileCol) {
										tiles[i][j].drawScaled(bufferCanvas, newTileScale);
										newTileScale += 0.1f;
										if(newTileScale >= 1f){
											newTileAnimating =false;
										}
									} else {
										tiles[i][j].draw(bufferCanvas);
									}
								}
							}
						}	
					}
			    	bufferCanvas.drawBitmap(perfectText, ScreenConfig.screenWidth / 2.0F - this.perfectText.getWidth() / 2, ScreenConfig.screenHeight * 0.1f, null);
				        drawFloatingTexts(bufferCanvas);
				        drawEffects(bufferCanvas);
				        if (scoreVisible){
				            scoreText.draw(bufferCanvas);
				        }
			    	    if (newRecord){
			    	      bufferCanvas.drawBitmap(bestIcon, ScreenConfig.screenWidth / 2.0F - scoreText.totalWidth / 2.0F - bestIcon.getWidth(), ScreenConfig.screenHeight * 0.8F, null);
				        }
			    	
			    }else{
			    	  // While the first help is active, only its page is drawn.
			    	  if(firstHelpActive){
				    	  bufferCanvas.drawBitmap(helpPageOne, 0.0f, 0.0f, null);
				      }else{
				    	  
				    	  bufferCanvas.drawBitmap(console, ScreenConfig.consoleX, ScreenConfig.consoleY, null);
				    	  synchronized ("") {
								for (int i = 0; i < tiles.length; i++) {
									for (int j = 0; j < tiles[i].length; j++) {
										if (tiles[i][j] != null) {
											if (newTileAnimating && i == newTileRow && j == newTileCol) {
												tiles[i][j].drawScaled(bufferCanvas, newTileScale);
												newTileScale += 0.1f;
												if(newTileScale >= 1f){
													newTileAnimating =false;
												}
											} else {
												tiles[i][j].draw(bufferCanvas);
											}
										}
									}
								}	
							}
				    	  menuButton.draw(this.bufferCanvas);
				    	  
				    	  if (scoreVisible){
				    	        this.scoreText.draw(bufferCanvas);
				    	  }
				    	  
				    	  // Score mode hides help, skills, counters, bombs and the dialog, but
				    	  // keeps the board, the menu button and the total.
				    	  if(!this.scoreMode){				    		  
				    		  
				    		  helpButton.draw(this.bufferCanvas);
				    		  if(skill1Active){
				    			  skill1Effect.draw(bufferCanvas);
				    		  }else{
				    			  skill1Effect.stop();
				    		  }
				    		  if(skill2Active){
				    			  skill2Effect.draw(bufferCanvas);
				    		  }else{
				    			  skill2Effect.stop();
				    		  }	    		  
				    		  skill1Button.draw(this.bufferCanvas);
				    		  skill2Button.draw(this.bufferCanvas);
				    		  // Draws the counters over the two skill buttons while the timers are
				    		  // shown.
				    		  if(!this.scoreMode && this.showTimers){
				    			  for(int i = 0; i < 2; i++){
				    				  if(this.hudTexts != null){
				    			            this.hudTexts[i].draw(this.bufferCanvas);
				    				  }
				    			  }       
				    		  }
				    		  drawBombs(bufferCanvas);
				    		  if (this.showDialog){
				    			  // The shade appears only after the first tap swaps in the replay
				    			  // background. The dialog is centred and shifted down by
				    			  // dialogOffset.
				    			  if (this.dialogBitmap != this.dialogBitmaps[0]) {
				    		          bufferCanvas.drawRect(0.0F, 0.0F, ScreenConfig.screenWidth, ScreenConfig.screenHeight, paint);
				    		        }
				    		        bufferCanvas.drawBitmap(this.dialogBitmap, ScreenConfig.screenWidth / 2.0F - this.dialogBitmap.getWidth() / 2, 
				    		         ScreenConfig.screenHeight / 2.0F - this.dialogBitmap.getHeight() / 2 + this.dialogOffset, null);
				    		        
					    		       if(showPayDialog){
					    		    	   this.payButton.draw(this.bufferCanvas);
				    		        		cancelButton.draw(this.bufferCanvas);
				    		        	}
					    		       
					    		       // The free-replay image sits where the pay button is,
					    		       // centred at 56% of the height, so a tap on it goes through
					    		       // the pay-button path.
					    		       if (this.freeReplayAvailable){
					    		            if (this.dialogBitmap == this.dialogBitmaps[1])
					    		            {
					    		              	bufferCanvas.drawBitmap(this.freeButtonBitmap, ScreenConfig.screenWidth / 2.0F - this.freeButtonBitmap.getWidth() / 2, 0.56F * ScreenConfig.screenHeight, null);
					    		            }
					    		       }
				        	  }
				        	 
				        	  this.selectEffect.draw(bufferCanvas);
				    	  }
				    	  
				        drawFloatingTexts(bufferCanvas);
				        drawEffects(bufferCanvas);
				    
					       if (this.newRecord){
					          bufferCanvas.drawBitmap(this.bestIcon, ScreenConfig.screenWidth / 2.0F - this.scoreText.totalWidth / 2.0F - this.bestIcon.getWidth(), ScreenConfig.screenHeight * 0.8F, null);
					        }
					       
					       if (this.showHelpSecond) {
					    	bufferCanvas.drawBitmap(this.helpPageThree, ScreenConfig.screenWidth / 2.0F - this.helpPageThree.getWidth() / 2, ScreenConfig.screenHeight / 2.0F - this.helpPageThree.getHeight() / 2, null);
					       }
					       
					       // The purchase overlay centres the chosen skill's image using the first
					       // icon's size, then draws the pay and cancel buttons over it.
					       if (pendingPayType != 0){
					    	    switch (pendingPayType) {
					            case 2:
					          	bufferCanvas.drawBitmap(this.skillIcons[0], ScreenConfig.screenWidth / 2.0F - this.skillIcons[0].getWidth() / 2, ScreenConfig.screenHeight / 2.0F - this.skillIcons[0].getHeight() / 2, null);
					            break;
					            case 3:
					           	bufferCanvas.drawBitmap(this.skillIcons[1], ScreenConfig.screenWidth / 2.0F - this.skillIcons[0].getWidth() / 2, ScreenConfig.screenHeight / 2.0F - this.skillIcons[0].getHeight() / 2, null);
					            break;
					            case 4:
					           	bufferCanvas.drawBitmap(this.skillIcons[2], ScreenConfig.screenWidth / 2.0F - this.skillIcons[0].getWidth() / 2, ScreenConfig.screenHeight / 2.0F - this.skillIcons[0].getHeight() / 2, null);
					            break;
					            default:
					            	break;
					    	    }
					    	    this.payButton.draw(this.bufferCanvas);
					    	    this.cancelButton.draw(this.bufferCanvas);
					       }
				      }
			    }
			    canvas.drawBitmap(bufferBitmap, 0.0F, 0.0F, null);
				}
			}
	    catch (Exception e) {
		      e.printStackTrace();
		    }
	    finally{
		      if (canvas != null)
		      {
		        getHolder().unlockCanvasAndPost(canvas);
		      }
	    }
		}

	/**
	 * Size and format changes are ignored; geometry is fixed by loadBitmaps.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{}

	/**
	 * Each time the surface appears, it reloads counts and the best score, clears end-of-game
	 * display state, restores showIndex (default 3) and starts a new RefreshThread. The board is
	 * regenerated only when noMovesLeft is true and firstLoad is false.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
	if (this.noMovesLeft && !this.firstLoad)
	{
			clearBoard(this.board);
			spawnInitialTiles(this.board);
			rebuildTiles(this.tiles, this.board);
			this.noMovesLeft = false;
			this.firstLoad = false;
	}
	  updateCounters();
	  loadHighestScore();

	  surfaceAlive = true;
	  dialogLoaded = false;
	  won = false;
	  newRecord = false;
	  showTimers = true;
	  scoreMode = false;
	  scoreVisible = false;
	  this.maxTile = 6;

	  showIndex = activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE).getInt("showIndex", 3);

	 	this.renderThread = new RefreshThread(this);
		this.renderThread.start();
	}

	  /**
	   * True from surfaceCreated until surfaceDestroyed.
	   */
	  public boolean surfaceAlive = true;
	  
	  /**
	   * 0 when no purchase overlay is shown; 2, 3 or 4 pick the skill whose product the pay button
	   * orders.
	   */
	  public int pendingPayType = 0;

	  /**
	   * Marks the surface gone, stops the skill animations, drops flash effects and stores the
	   * largest tile's index if it beats the saved one.
	   */
	  @Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{  
		this.surfaceAlive = false;
		this.skill1Effect.stop();
		this.skill2Effect.stop();
		this.effects.clear();
		this.showIndex = tileValueToIndex(this.maxTile);
		saveShowIndex();	
	}
	
	/**
	 * Stores whether the game ended, plus the board as sixteen "value;" fields in row-major order,
	 * the format loadBoard parses. A board with only a 3 at (0,0) and a 6 at (1,2) gives
	 * "3;0;0;0;0;0;6;0;0;0;0;0;0;0;0;0;".
	 */
	public final void saveGame(boolean ended){
		SharedPreferences settings = this.activity.getSharedPreferences("loggg12", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if(ended){
			editor.putBoolean("theLastIsEnd", true);
		}else{
			editor.putBoolean("theLastIsEnd", false);
		}
		String data = "";

		for(int i = 0; i< board.length; i++){
			for(int j = 0; j<board[i].length;j++){
				data += board[i][j] + ";";
			}
		}
		
		editor.putString("data", data);
		editor.commit();	
	}

}

/*
 * Bobs a tile twice: each round waits 100 ms, lifts it with offsetY -10, waits again and sets
 * offsetY back to 0, about 400 ms in all.
 */
package com.melbefen.littlethree;

final class ShakeThread extends Thread {

	final Tile tile;

	ShakeThread(Tile tile) {

		super();

		this.tile = tile;

	}

	@Override
	public final void run() {

		int count = 2;

		for (int i = 0; i < count; i++) {

			try {

				Thread.sleep(100);

			} catch (InterruptedException e) {

				e.printStackTrace();

			}

			tile.setOffsetY(-10);

			try {

				Thread.sleep(100);

			} catch (InterruptedException e) {

				e.printStackTrace();

			}

			tile.setOffsetY(0);

		}

	}

}

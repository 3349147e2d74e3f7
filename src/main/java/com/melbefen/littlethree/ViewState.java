/*
 * Lists four screen states: loading, menu, game and help.
 */
package com.melbefen.littlethree;

enum ViewState {
	LoadingView,
	MenuView,
	GameView,
	HelpView
}

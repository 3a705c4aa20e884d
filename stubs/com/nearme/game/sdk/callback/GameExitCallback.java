// Stand-in for the channel's game-center SDK: called when the player confirms the exit dialog.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}

// Stand-in for the channel's game-center SDK: the answer to one request.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String content);

    void onFailure(String msg, int code);
}

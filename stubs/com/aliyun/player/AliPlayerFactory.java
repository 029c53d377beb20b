/*
 * Stand-in for the Aliyun player SDK (not served): the factory. Both kinds of player are the same
 * StandInPlayer, which renders and decodes nothing (see there).
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer(context);
    }

    public static AliLiveShiftPlayer createAliLiveShiftPlayer(Context context) {
        return new StandInPlayer(context);
    }
}

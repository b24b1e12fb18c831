/*
 * Contract for a game event reporter: init prepares it, then gameEvent reports a named event with
 * a Bundle, or a numbered event built from a role or payment bean plus a text argument.
 */
package com.renlara.gameEvent.services;

import android.os.Bundle;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;

public interface EventInterface {
    void init();

    void gameEvent(String eventName, Bundle params);

    void gameEvent(int eventTypeId, GameRoleBean bean, String InitEvent);

    void gameEvent(int eventTypeId, PayGameEventBean bean, String InitEvent);

}

/*
 * Turns numbered start-up milestones into process events handed to DataLogPlugin. Each node number
 * maps to a fixed name, and the bean is built from that name, given twice, plus the number itself.
 * enterGame sends node 60000 at most once, guarded by a static flag that all callers share.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.sdk.data.bean.ProcessBean;

import java.util.Map;

/**
 * Tracks the nodes of the start-up process (init, login, pay) as process events; entering the
 * game ends the process.
 */
public class AbsProcessEventHelper {
    /**
     * Static, so the guard lasts as long as the class stays loaded; nothing in this class resets
     * it.
     */
    private static boolean enteredGame;

    public static void trackProcessEvent(int node) {
        // Delegates with a null extras map.
        trackProcessEvent(node, null);
    }

    public static void trackProcessEvent(int node, Map<String, Object> extraMap) {
        // getNodeName runs twice and gives the same text for both name fields of the bean; the
        // leading 0 is passed to trackEvent unchanged.
        DataLogPlugin.getInstance().trackEvent(0, new ProcessBean(getNodeName(node), getNodeName(node), node), extraMap);
    }

    /**
     * The first enter-game event closes the start-up process; later ones add nothing.
     */
    public static void enterGame() {
        if (enteredGame) {
            return;
        }
        // Set before tracking, so a nested call made while the event is tracked returns early.
        enteredGame = true;
        trackProcessEvent(60000);
    }

    private static String getNodeName(int node) {
        // Node numbers go in steps of a thousand, grouped by phase: 1xxxx init, 3xxxx login, 5xxxx
        // pay, 60000 entering the game.
        switch (node) {
            case 11000:
                return "channel_init_start";
            case 16000:
                return "channel_init_result";
            case 17000:
                return "abstract_init_start";
            case 18000:
                return "abstract_init_result";
            case 19000:
                return "game_init_result";
            case 34000:
                return "channel_login_result";
            case 35000:
                return "abstract_login_start";
            case 36000:
                return "abstract_login_result";
            case 37000:
                return "channel_login_check_start";
            case 38000:
                return "channel_login_check_result";
            case 39000:
                return "game_login_result";
            case 51000:
                return "append_pay_info_start";
            case 52000:
                return "append_pay_info_result";
            case 54000:
                return "abstract_create_order_result";
            case 55000:
                return "channel_pay_start";
            case 56000:
                return "channel_pay_result";
            case 57000:
                return "game_coin_payment_start";
            case 58000:
                return "game_coin_payment_result";
            case 59000:
                return "game_pay_result";
            case 60000:
                return "enter_game";
            default:
                // An unknown node keeps its number as its name, so 42000 is logged as "42000" and
                // is not dropped.
                return String.valueOf(node);
        }
    }
}

/*
 * Measures packet loss to one host by running the system ping command repeatedly on its own
 * HandlerThread. When MainActivity.layaLoadFinished is true, it passes each changed rate to
 * JSBridge.callJS_getLostPkg. startPing posts message 0, whose handler runs one blocking ping and
 * then reposts itself after DELAY_TIME, so rounds are spaced by the ping's own duration plus one
 * second. release stops the loop by removing queued messages, quitting the looper and clearing
 * mHandlerThread, which the handler checks before rescheduling. lostRate is static, so all
 * instances share the last value sent.
 */
package demo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingNetManager {

    private final String mDomain;
    private HandlerThread mHandlerThread;
    private final Handler mHandleMessage;
    /**
     * -1 lies outside the 0..1 range of parsed rates, so the first rate sent always differs from
     * it.
     */
    private static double lostRate = -1;
    private static int DELAY_TIME = 1000;

    public PingNetManager(String domain) {
        this.mDomain = domain;
        mHandlerThread = new HandlerThread("ping");
        mHandlerThread.start();
        mHandleMessage = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Drops any queued copy first, so repeated startPing calls do not start
                        // parallel loops.
                        mHandleMessage.removeMessages(0);
                        startNetDiagnosis();
                        // Once release has set mHandlerThread to null, a round that is already
                        // running does not reschedule.
                        if (mHandlerThread != null) {
                            mHandleMessage.sendEmptyMessageDelayed(0, DELAY_TIME);
                        }
                        break;
                }
            }
        };
    }

    private void startNetDiagnosis() {
        String result = null;
        String ip = mDomain;

        //丢包率
        Process p = null;
        try {
            String[] command = {"ping", "-c", "4", "-w", "5", ip};//发送4次，最长等待5秒
            // Runs on the ping thread. The read loop below blocks until the ping process ends its
            // output.
            p = Runtime.getRuntime().exec(command);    //在开启的子线程中来执行命令
            if (p != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String lineStr = "";
                while ((lineStr = reader.readLine()) != null) {
                    if (lineStr.contains("packet loss")) {
                        int j = lineStr.indexOf("%");
                        // For "4 packets transmitted, 4 received, 0% packet loss", the text after
                        // the last space before "%" is taken, giving "0%" and rate 0.0. "25%" gives 0.25.
                        result = lineStr.substring(lineStr.lastIndexOf(" ", j) + 1, j + 1);
                        Log.i("TAG_Wartune", "丢包率:" + result);
                        // Strips the percent sign; text that does not parse leaves rate at 0.
                        String lostString = result.substring(0, result.indexOf("%") );
                        double rate = 0;
                        try {
                            rate = Double.parseDouble(lostString) / 100;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (lostRate != rate) {
                            // While layaLoadFinished is false, lostRate stays unchanged, so the
                            // same rate is sent in a later round once it turns true.
                            if(MainActivity.layaLoadFinished){
                                lostRate = rate;
                                JSBridge.callJS_getLostPkg(rate);
                            }
                        }
                    }
                    if (lineStr.contains("avg")) {
                        // Starting the search at index 20 skips the slashes in "rtt
                        // min/avg/max/mdev". For "rtt min/avg/max/mdev = 10.5/20.3/30.1/2.0 ms",
                        // the slash at index 27 and the dot at 30 give "20", the integer part of
                        // the average, which is only logged.
                        int slashIndex = lineStr.indexOf("/", 20);
                        int dotIndex = lineStr.indexOf(".", slashIndex);
                        String delay = lineStr.substring(slashIndex + 1, dotIndex);
                        Log.i("TAG_Wartune", "延迟:" + delay + "ms");
                    }
                }
            } else {
                Log.e("TAG_Wartune", "ping fail:process is null.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                // Destroys the ping process even when reading it failed.
                p.destroy();
            }
        }

    }


    public void startPing() {

        if (mHandleMessage != null) {
            mHandleMessage.sendEmptyMessage(0);
        }
    }

    /**
     * After this, mHandlerThread is never recreated, so a released manager cannot ping again.
     * quitSafely lets messages that are already due finish first.
     */
    public void release() {
        if (mHandleMessage != null) {
            mHandleMessage.removeMessages(0);
        }
        if (mHandlerThread != null) {
            Looper looper = mHandlerThread.getLooper();
            if (looper != null) {
                looper.quitSafely();
            }
        }
        mHandlerThread = null;
    }
}

/*
 * One-second countdown behind the verification code button: each tick sends the remaining seconds
 * to countdownHandler and decrements them, and once they pass zero it restores 60, re-enables the
 * button and sends -1.
 */
package com.brivefen.dgmobile;

class VerifyCodeCountdownTask implements Runnable {
    final SendVerifyCodeListener task;

    VerifyCodeCountdownTask(SendVerifyCodeListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        while (true) {
            task.activity.countdownHandler.sendEmptyMessage(task.activity.countdownSeconds);
            task.activity.countdownSeconds--;
            // Starting from 60 it sends 60 down to 0; the decrement after 0 gives -1, which resets
            // the state and sends -1, and the now-set countdownCancelled ends the loop.
            if (task.activity.countdownSeconds == -1) {
                task.activity.countdownSeconds = 60;
                task.activity.codeReady = true;
                task.activity.countdownCancelled = true;
                task.activity.countdownHandler.sendEmptyMessage(-1);
            }

            // Setting countdownCancelled elsewhere also ends the loop at the next tick, but
            // without restoring the seconds or codeReady.
            if (task.activity.countdownCancelled) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}

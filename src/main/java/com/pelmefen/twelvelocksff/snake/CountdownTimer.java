/*
 * Mirrors a timer value (slot 62) and a finished flag (slot 61) from the host. save writes the
 * value only when it differs from the stored one, and finish sets the flag and flushes.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class CountdownTimer {

   public final int maxValue = 900;
   public final int center = 582;

   public boolean finished;

   public int value;

   private CodeLockView host;

   public CountdownTimer(CodeLockView host) {
      this.host = host;
      finished = host.readDigit(61) == 1;
      value = host.readDigit(62);
   }

   public void save() {
      if (host.readDigit(62)!=value) {
         host.setDigit(62,value);
         host.flushCodes();
      }
   }

   public boolean inWindow() {
      // The window is exclusive on both sides of center±30: 553 through 611 count, while 552 and
      // 612 do not.
      return value>center-30&&value<center+30;
   }

   public void finish() {
      finished = true;
      host.setDigit(61,1);
      host.flushCodes();
   }
}

/*
 * Caches host slot 38 as a completed flag; markCompleted sets it to 1 both locally and in the
 * host, then flushes.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class LevelCompletedFlag {
   private CodeLockView host;
   public boolean completed;

   public LevelCompletedFlag(CodeLockView host) {
      this.host = host;
      completed = host.readDigit(38) == 1;
   }

   public void markCompleted() {
      completed = true;
      host.setDigit(38,1);
      host.flushCodes();
   }
}

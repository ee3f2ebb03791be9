/*
 * Reports the platform this build targets as a fixed string, always "neoforge".
 */
package architectury_inject_fightorflight_common_b27328d6f9624693971978004bd277bb_e1020435d7d60caa5953818bf6e9f568d102b79a4984907bed2640eddc3c0845fightorflight0114devjar;

public final class PlatformMethods {
public static String getCurrentTarget() {
      return "neoforge";
   }
}

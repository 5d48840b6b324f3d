/*
 * Re-arms box traps while the configured method is CHINS. executeTask waits while the local player
 * shows one set animation. Otherwise it takes the FULL or EMPTY trap from the HunterTraps context
 * with the largest elapsed ratio and finds the object on its tile that offers a set action. It
 * then interacts with that object, using one action for FULL traps and another for EMPTY ones. It
 * returns true only after that interaction, and each early exit returns false.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting box trap", priority = 15)
public class ResetBoxTrapTask extends HunterTask {

    @Inject

    public ResetBoxTrapTask(HunterTraps context, SquireHunterConfig config) {
        super(context, config, TrapType.CHINS);
    }
    @Override
    public boolean executeTask() {
        // CONSTANTS[0] is 5212 and CONSTANTS[1] is 0, so a player showing that animation makes the
        // task return false at once.
        if (isIntEqual(Players.getLocal().getAnimation(), CONSTANTS[0])) return isNonZero(CONSTANTS[1]);
        // Among full or empty traps, take the one that has waited longest
        var entry = getContext().getTraps()
                .values()
                .stream()
                .filter(t -> isSame(t.getState(), TrapState.FULL) || isSame(t.getState(), TrapState.EMPTY) ? isNonZero(CONSTANTS[2]) : isNonZero(CONSTANTS[1]))
                .min(Comparator.comparing(o -> -o.getElapsedRatio()))
                .orElse(null);
        // Negating the ratio makes min choose the largest one. Traps at or past TIMEOUT all score
        // 1.0 and tie, so age no longer orders them. No qualifying trap returns false.
        if (isNull(entry)) return isNonZero(CONSTANTS[1]);
        // Only an object on the trap's tile offering action STRINGS[2] counts; if there is none,
        // the task returns false.
        var closedTrap = TileObjects.getFirstAt(
                entry.getLocation(),
                o -> o.hasAction(STRINGS[CONSTANTS[3]])
        );
        if (isNull(closedTrap)) return isNonZero(CONSTANTS[1]);
        String action;
        // FULL uses STRINGS[0]; any other state reaching here, which after the filter is EMPTY,
        // uses STRINGS[1].
        if (isSame(entry.getState(), TrapState.FULL)) {
            action = STRINGS[CONSTANTS[1]];
        } else {
            action = STRINGS[CONSTANTS[2]];
        }
        closedTrap.interact(action);
        // CONSTANTS[2] is 1, so a completed interaction returns true.
        return isNonZero(CONSTANTS[2]);
    }

    private static boolean isIntEqual(int first, int second) {
        return first == second;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    static {
        // initInts must run first, because initStrings sizes STRINGS with CONSTANTS[4], which is
        // 3, and indexes it with CONSTANTS[1] to CONSTANTS[3].
        initInts();
        initStrings();
    }

    private static int[] CONSTANTS;

    private static String[] STRINGS;

    private static void initInts() {
        int[] i = new int[6];
        i[0] = 5212;
        i[1] = 0;
        i[2] = 1;
        i[3] = 2;
        i[4] = 3;
        i[5] = 8;
        CONSTANTS = i;
    }

    private static void initStrings() {
        String[] x = new String[CONSTANTS[4]];
        x[CONSTANTS[1]] = xorDecode("", "");
        x[CONSTANTS[2]] = decryptDes("", "");
        x[CONSTANTS[3]] = decryptDes("", "");
        STRINGS = x;
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                            CONSTANTS[5]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // CONSTANTS[3] is 2, Cipher.DECRYPT_MODE, and CONSTANTS[5] cuts or pads the digest to
            // 8 bytes for the DES key; any exception prints its trace and returns null.
            cipher.init(CONSTANTS[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the first argument, then XORs each character with a key character, stepping
     * through the key from offset CONSTANTS[1], which is 0, and wrapping by key length. With a
     * three-character key, the fourth character is XORed with the first key character again.
     */
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cc = string2.toCharArray();
        int keyLen = CONSTANTS[1];
        for (int j = 0, n = string.length(); isLessThan(j, n); j++) {
            char c = string.charAt(j);
            stringBuilder.append((char) (c ^ cc[keyLen % cc.length]));
            keyLen++;

        }
        return String.valueOf(stringBuilder);
    }
}

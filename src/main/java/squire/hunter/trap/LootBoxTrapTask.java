/*
 * Picks up a ground item near the player while the configured method is CHINS. executeTask asks
 * TileItems for items around the local player's tile, interacts with the first one using the only
 * entry of STRINGS, and returns true only when it did so.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting box trap", priority = 1)
public class LootBoxTrapTask extends HunterTask {

    @Inject
    public LootBoxTrapTask(HunterTraps context, SquireHunterConfig config) {
        super(context, config, TrapType.CHINS);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    protected boolean executeTask() {
        // Pick up the first matching ground item near the player
        var items = TileItems.getSurrounding(Players.getLocal().getWorldLocation(), CONSTANTS[0], CONSTANTS[3]);
        // isEmpty is mapped to 1 or 0 and then negated, so the branch runs only for a non-null,
        // non-empty result.
        if (isNotNull(items) && !isNonZero(items.isEmpty() ? 1 : 0)) {
            items.stream().findFirst().ifPresent(i -> i.interact(STRINGS[CONSTANTS[2]]));
            // CONSTANTS[1] is 1, so this returns true; the fallback below passes CONSTANTS[2],
            // which is 0, and returns false.
            return isNonZero(CONSTANTS[1]);
        }
        return isNonZero(CONSTANTS[2]);
    }

    private static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    static {
        // Order matters: initStrings reads CONSTANTS for the array size and index, and CONSTANTS
        // is null until initInts has run.
        initInts();
        initStrings();
    }

    private static int[] CONSTANTS;

    private static String[] STRINGS;

    private static void initInts() {
        int[] i = new int[6];
        i[0] = 3;
        i[1] = 1;
        i[2] = 0;
        i[3] = 10008;
        i[4] = 8;
        i[5] = 2;
        CONSTANTS = i;
    }

    private static void initStrings() {
        String[] x = new String[CONSTANTS[1]];
        x[CONSTANTS[2]] = decryptDes("", "");
        STRINGS = x;
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                            CONSTANTS[4]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, and the digest is cut or padded to CONSTANTS[4], 8
            // bytes, the DES key length.
            cipher.init(CONSTANTS[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

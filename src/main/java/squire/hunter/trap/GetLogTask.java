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

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting a log")
public class GetLogTask extends PitfallTask {
    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptDes(String encoded, String secret) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = GetLogTask.decrypt("", "");
        strings[ints[1]] = GetLogTask.decryptDes("", "");
        strings[ints[3]] = GetLogTask.decryptDes("", "");
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String[] strings;
    private static int[] ints;

    @Inject
    public GetLogTask(HunterTraps traps, SquireHunterConfig config) {
        super(traps, config);
    }

    @Override
    protected boolean executeTask() {
        TileObject tileObject = this.findTrap();
        if (GetLogTask.isNotNull(tileObject)) {
            NPC npc = this.findPlayerNpc();
            if (GetLogTask.isNull(npc)) {
                npc = this.findIdleNpc();
                if (GetLogTask.isNull(npc)) {
                    return ints[0] != 0;
                }
            }
            if (GetLogTask.isZero(((GameObject)tileObject).getWorldArea().contains(npc.getWorldLocation()) ? 1 : 0)) {
                return ints[0] != 0;
            }
        }
        if (GetLogTask.isNonZero(Inventory.contains(new int[]{ints[2]}) ? 1 : 0)) {
            return ints[0] != 0;
        }
        TileObject nearest = TileObjects.getNearest(object -> this.matchesLogSource(object));
        if (GetLogTask.isNull(nearest)) {
            return ints[0] != 0;
        }
        nearest.interact(strings[ints[0]]);
        return ints[1] != 0;
    }

    // Matches an object by name that also offers the expected action
    private boolean matchesLogSource(TileObject tileObject) {
        return GetLogTask.isNonZero(strings[ints[1]].equalsIgnoreCase(tileObject.getName()) ? 1 : 0) && tileObject.hasAction(new String[]{strings[ints[3]]}) ? (ints[1] & 1) != 0 : (ints[0] & 1) != 0;
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0xB1 ^ 0x88 ^ "  ".length()) & (127 + 26 - -11 + 2 ^ 63 + 22 - 66 + 138 ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = -(~0x6DB4 & 0x7FBD) & (~0x2810 & 0x3FFF);
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 7 ^ 0xF;
    }

    private static String decrypt(String encoded, String secret) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    static {
        GetLogTask.initInts();
        GetLogTask.initStrings();
    }

    

}

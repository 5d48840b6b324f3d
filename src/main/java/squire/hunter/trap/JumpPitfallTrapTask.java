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
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Jumping Pitfall Trap", priority = 20, blocking = true)
public class JumpPitfallTrapTask extends PitfallTask {
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String[] strings;
    private static int[] ints;

    @Inject
    public JumpPitfallTrapTask(HunterTraps traps, SquireHunterConfig config) {
        super(traps, config);
    }

    @Override
    protected boolean executeTask() {
        TileObject tileObject = this.findTrapWithAction();
        if (JumpPitfallTrapTask.isNull(tileObject)) {
            return ints[0] != 0;
        }
        NPC npc = this.findPlayerNpc();
        if (JumpPitfallTrapTask.isNull(npc)) {
            return ints[0] != 0;
        }
        if (JumpPitfallTrapTask.isNonZero(((GameObject)tileObject).getWorldArea().contains(npc.getWorldLocation()) ? 1 : 0)) {
            return ints[0] != 0;
        }
        tileObject.interact(strings[ints[0]]);
        if (JumpPitfallTrapTask.isLessThan(tileObject.distanceTo(Players.getLocal()), ints[1]) && JumpPitfallTrapTask.isLessThan(npc.distanceTo(Players.getLocal()), ints[1])) {
            this.sleep(ints[2]);
            return ints[3] != 0;
        }
        this.sleep(ints[1]);
        return ints[3] != 0;
    }

    private static void initInts() {
        ints = new int[5];
        ints[0] = (43 + 145 - 40 + 13 ^ 99 + 76 - 86 + 46) & (13 + 150 - 12 + 32 ^ 124 + 52 - 127 + 96 ^ -" ".length());
        ints[1] = "  ".length();
        ints[2] = 0x34 ^ 0x32;
        ints[3] = " ".length();
        ints[4] = 0x49 ^ 0x75 ^ (0xA4 ^ 0x90);
    }

    private static String decryptDes(String encoded, String secret) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        JumpPitfallTrapTask.initInts();
        JumpPitfallTrapTask.initStrings();
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = JumpPitfallTrapTask.decryptDes("", "");
    }
    
}

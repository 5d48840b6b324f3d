package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting bird snare", priority = 15, blocking = true)
public class SnareResetter extends HunterTask
{
    private static final String ACTION = decrypt("XMHrlRaCNAvXdXsQl1Ng8Q==", "yfcpy");

    @Inject
    public SnareResetter(HunterTraps context, SquireHunterConfig config)
    {
        super(context, config, TrapType.BIRDS);
    }

    @Override
    public boolean executeTask()
    {
        Map<WorldPoint, TrapEntry> traps = getContext().getTraps();

        if (traps.isEmpty() || Players.getLocal().isAnimating() || Players.getLocal().isMoving())
        {
            return false;
        }

        TrapEntry emptySnare = null;

        for (WorldPoint trapPoint : traps.keySet())
        {
            TrapEntry trap = traps.get(trapPoint);

            if (trap.getState() == TrapState.EMPTY)
            {
                emptySnare = trap;
            }
        }

        if (emptySnare == null)
        {
            return false;
        }

        TileObject emptyTrap = TileObjects.getFirstAt(emptySnare.getLocation(), obj -> obj.getId() == 9344);

        if (emptyTrap == null)
        {
            return false;
        }

        emptyTrap.interact(ACTION);
        return true;
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by the key's MD5 digest.
    private static String decrypt(String encrypted, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}

package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Checking Snare", priority = 1)
public class SnareChecker extends HunterTask
{
    private static final String ACTION = decrypt("MWk6bstVK6s=", "DFehx");

    @Inject
    public SnareChecker(HunterTraps context, SquireHunterConfig config)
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

        TrapEntry checkedTrap = null;

        for (WorldPoint trapPoint : traps.keySet())
        {
            TrapEntry trap = traps.get(trapPoint);

            if (trap.getState() == TrapState.FULL)
            {
                checkedTrap = trap;
            }
        }

        if (checkedTrap == null)
        {
            return false;
        }

        TileObject caughtTrap = TileObjects.getFirstAt(checkedTrap.getLocation(), obj ->
                obj.getId() == 9348 || obj.getId() == 9373 || obj.getId() == 9379);

        if (caughtTrap == null)
        {
            return false;
        }

        caughtTrap.interact(ACTION);
        return true;
    }

    // Base64-decodes the text and decrypts it with DES, keyed by the first 8 bytes of the key's MD5 digest.
    private static String decrypt(String encrypted, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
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

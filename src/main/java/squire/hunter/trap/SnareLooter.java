package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting bird snare", priority = 1)
public class SnareLooter extends HunterTask
{
    private static final String ACTION = decrypt("2+BYiy/wu3U=", "VDbes");

    @Inject
    public SnareLooter(HunterTraps context, SquireHunterConfig config)
    {
        super(context, config, TrapType.BIRDS);
    }

    @Override
    public boolean executeTask()
    {
        WorldPoint loc = Players.getLocal().getWorldLocation();
        List<TileItem> loot = TileItems.getSurrounding(loc, 3, 10006);

        if (loot == null || loot.isEmpty())
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            return false;
        }

        loot.stream().findFirst().ifPresent(item -> item.interact(ACTION));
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

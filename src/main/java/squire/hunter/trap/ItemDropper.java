package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping Items", priority = 1)
public class ItemDropper extends HunterTask
{
    private static final String ITEM_ACTION = decrypt("", "");
    private static final String BURY_ACTION = decrypt("", "");
    private static final String BONES_ACTION = decrypt("", "");

    @Inject
    public ItemDropper(HunterTraps context, SquireHunterConfig config)
    {
        super(context, config, TrapType.BIRDS);
    }

    @Override
    protected boolean executeTask()
    {
        if (Inventory.contains(9978))
        {
            Inventory.getFirst(9978).interact(ITEM_ACTION);
            return true;
        }

        if (Inventory.contains(526))
        {
            if (getConfig().buryBones())
            {
                Inventory.getFirst(526).interact(BURY_ACTION);
            }
            else
            {
                Inventory.getFirst(526).interact(BONES_ACTION);
            }

            return true;
        }

        return false;
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by the key's digest.
    private static String decrypt(String encrypted, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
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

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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping items", priority = 100)
public class DropItemsTask extends PitfallTask
{
    private static String decryptBlowfish(String toDecrypt, String secret) {
        try {
            // Create key and cipher
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // decrypt the text
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static String decryptDes(String toDecrypt, String secret) {
        try {
            // Create key and cipher
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // decrypt the text
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        
        char[] keyArr = key.toCharArray();
        int keyIdx = ints[0];
        
        for (char c : decoded.toCharArray())
            output.append((char) (c ^ keyArr[keyIdx++ % keyArr.length]));
        
        return output.toString();
    }
	
    private static void initInts() {
        ints = new int[5];
        ints[0] = (0x56 ^ 0x68) & ~(0x3D ^ 0x3);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = (0x12 ^ 0x43) ^ (0x5B ^ 0x2);
    }
 
    
    private static String[] strings = null;
    
    private static int[] ints;
	private static void initStrings() {
		strings = new String[ints[3]];
		strings[ints[0]] = decryptBlowfish("", "LMRAN");
		strings[ints[1]] = xorDecode("", "");
		strings[ints[2]] = decryptDes("", "JeVar");
	}
	
	static {
		initInts();
		initStrings();
	}
    
    
	
	@Inject
    public DropItemsTask(HunterTraps traps, SquireHunterConfig config) {
        super(traps, config);
    }

    @Override
    protected boolean executeTask()
    {
        if (getConfig().buryBones()) {
            Inventory.interact(item -> item.getName().toLowerCase().contains(strings[ints[2]]), strings[ints[0]]);
        } else {
            Inventory.dropAll(item -> item.getName().toLowerCase().contains(strings[ints[1]]));
        }
    
        Inventory.dropAll(item -> item.getName().toLowerCase().contains(getAnimal().getItemName().toLowerCase()));
        return ints[0] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }
}

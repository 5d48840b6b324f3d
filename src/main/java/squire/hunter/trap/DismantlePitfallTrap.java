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

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Dismantling Pitfall Trap",
	priority = 30,
	blocking = true
)
public class DismantlePitfallTrap extends PitfallTask
{
	@Inject
	public DismantlePitfallTrap(HunterTraps hunterTraps, SquireHunterConfig config)
	{
		super(hunterTraps, config);
	}

	@Override
	protected boolean executeTask()
	{
		if (isZero(Inventory.contains(dismantleInts[2]) ? 1 : 0))
		{
			return dismantleInts[1] != 0;
		}
		if (isNotNull(findTrapCandidate(dismantleInts[1] != 0)) && isZero(Inventory.contains(dismantleInts[2]) ? 1 : 0))
		{
			sleep(dismantleInts[3]);
			return dismantleInts[1] != 0;
		}
		TileObject object = findTrapCandidate(dismantleInts[0] != 0);
		if (isNull(object))
		{
			return dismantleInts[1] != 0;
		}
		object.interact(dismantleStrings[dismantleInts[1]]);
		return dismantleInts[0] != 0;
	}
	
	// Encrypted strings using DES
	private static String[] dismantleStrings;
	
	// Constant table
	private static int[] dismantleInts;
	
	// Fill the constant table, then decrypt the strings
	static {
		initializeInts();
		initializeStrings();
	}
	
	private static void initializeInts() {
		dismantleInts = new int[6];
		dismantleInts[0] = 1;
		dismantleInts[1] = 0;
		dismantleInts[2] = 1511;
		dismantleInts[3] = 4;
		dismantleInts[4] = 8;
		dismantleInts[5] = 2;
	}
	
	private static void initializeStrings() {
		dismantleStrings = new String[dismantleInts[0]];
		dismantleStrings[dismantleInts[1]] = decryptDES(
			"",
			""
		);
	}
	
	private static boolean isNull(Object value) {
		return value == null;
	}
	
	private static boolean isZero(int value) {
		return value == 0;
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	// DES Decryption
	private static String decryptDES(String encryptedText, String key) {
		try {
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), dismantleInts[4]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

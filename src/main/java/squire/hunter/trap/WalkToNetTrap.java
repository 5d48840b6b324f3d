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
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Walking to net trap that is changing",
	priority = -1
)
public class WalkToNetTrap extends HunterTask
{
	@Inject
	public WalkToNetTrap(HunterTraps hunterTraps, SquireHunterConfig config)
	{
		super(hunterTraps, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTask()
	{
		Map<WorldPoint, TrapEntry> traps = getContext().getTraps();
		if (isNonZero(traps.isEmpty() ? 1 : 0))
		{
			return walkInts[0] != 0;
		}
		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return walkInts[0] != 0;
		}
		// The last trap in transition is the target; any full trap cancels the walk
		TrapEntry target = null;
		for (WorldPoint trapPoint : traps.keySet())
		{
			TrapEntry trapData = traps.get(trapPoint);
			if (isSame(trapData.getState(), TrapState.TRANSITION))
			{
				target = trapData;
			}
			if (isSame(trapData.getState(), TrapState.FULL))
			{
				return walkInts[0] != 0;
			}
		}
		if (isNull(target))
		{
			return walkInts[0] != 0;
		}
		TileObject obstacle = TileObjects.getNearest(target.getLocation(), object -> object.getName().toLowerCase().contains(walkStrings[walkInts[0]]));
		if (isNull(obstacle))
		{
			return walkInts[0] != 0;
		}
		LocalPoint localPoint = obstacle.getLocalLocation();
		Movement.setDestination(localPoint.getSceneX(), localPoint.getSceneY());
		return walkInts[1] != 0;
	}

	// Encrypted strings using Blowfish
	private static String[] walkStrings;
	
	// Constant table
	private static int[] walkInts;
	
	// Fill the constant table, then decrypt the strings
	static {
		initializeInts();
		initializeStrings();
	}
	
	private static void initializeInts() {
		walkInts = new int[3];
		walkInts[0] = 0;
		walkInts[1] = 1;
		walkInts[2] = 2;
	}
	
	private static void initializeStrings() {
		walkStrings = new String[walkInts[1]];
		walkStrings[walkInts[0]] = decryptBlowfish(
			"",
			""
		);
	}
	
	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Blowfish Decryption
	private static String decryptBlowfish(String encryptedText, String key) {
		try {
			SecretKeySpec blowfishKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, blowfishKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

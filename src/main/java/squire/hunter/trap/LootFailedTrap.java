package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(
	name = "Looting items from a failed trap",
	priority = 50,
	blocking = true
)
public class LootFailedTrap extends HunterTask
{
	@Inject
	public LootFailedTrap(HunterTraps hunterTraps, SquireHunterConfig config)
	{
		super(hunterTraps, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTask()
	{
		// Search radius and the two item ids come from the constant table
		List<TileItem> items = TileItems.getSurrounding(
			Players.getLocal().getWorldLocation(),
			lootInts[0],
			lootInts[3],
			lootInts[5]
		);
		if (!isNotNull(items) || isNonZero(items.isEmpty() ? 1 : 0))
		{
			return lootInts[2] != 0;
		}
		items.stream().findFirst().ifPresent(item -> item.interact(lootStrings[lootInts[2]]));
		return lootInts[4] != 0;
	}

	// XOR encoded strings
	private static String[] lootStrings;
	
	// Constant table
	private static int[] lootInts;
	
	// Fill the constant table, then decode the strings
	static {
		initializeInts();
		initializeStrings();
	}
	
	private static void initializeInts() {
		lootInts = new int[6];
		lootInts[0] = 12;
		lootInts[1] = 2;
		lootInts[2] = 0;
		lootInts[3] = 954;
		lootInts[4] = 1;
		lootInts[5] = 303;
	}
	
	private static void initializeStrings() {
		lootStrings = new String[lootInts[4]];
		lootStrings[lootInts[2]] = xorDecode(
			"",
			""
		);
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// XOR Decryption
	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = lootInts[2];
		for (char c : input.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return sb.toString();
	}
}

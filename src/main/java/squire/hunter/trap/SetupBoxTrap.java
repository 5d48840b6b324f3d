package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(
        name = "Setup Box Trap",
        priority = 20,
        blocking = true
)
public class SetupBoxTrap extends HunterTask {
    private static int[] constants;
    private static String[] interactOptions;
    // Tick at which the last trap action was started, set ahead while a box trap lying on a tile is fetched
    private long nextActionTick;
    private final int[] altItemIds;
    private final TileArea chinSpot;
    private final int[] primaryItemIds;

    static {
        // initConstants must run first, because initInteractOptions reads constants[1], [3] and
        // [5] for its array size, indices and cipher mode.
        initConstants();
        initInteractOptions();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Decrypts a Base64 string with a Blowfish key derived from the MD5 of the given key
    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            // The full 16-byte MD5 digest of the UTF-8 key becomes the Blowfish key.
            final byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key2 = new SecretKeySpec(digest, "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(SetupBoxTrap.constants[5], key2);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(instance.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the trace and yields null, so an interactOptions entry can be
            // null.
            return null;
        }
    }

    private static void initConstants() {
        SetupBoxTrap.constants = new int[19];
        SetupBoxTrap.constants[0] = (0x11 ^ 0x15);
        SetupBoxTrap.constants[1] = ((0xE1 ^ 0xB5) & ~(0x16 ^ 0x42));
        SetupBoxTrap.constants[2] = 70 + 150 - 143 + 80 + (0x4A ^ 0x25) - (~0x1CC0 & 0x1DC9) + (226 + 1 - 65 + 84);
        SetupBoxTrap.constants[3] = " ".length();
        SetupBoxTrap.constants[4] = 166 + 44 - 2 + 43;
        SetupBoxTrap.constants[5] = "  ".length();
        SetupBoxTrap.constants[6] = (0x3B ^ 0x7C) + (170 + 40 - 189 + 158) - (189 + 213 - 362 + 180) + (93 + 0 - -120 + 10);
        SetupBoxTrap.constants[7] = "   ".length();
        SetupBoxTrap.constants[8] = 224 + 206 - 391 + 216;
        SetupBoxTrap.constants[9] = (~0x242 & 0x1AFF);
        SetupBoxTrap.constants[10] = (~0x441 & 0x1CFD);
        SetupBoxTrap.constants[11] = (~0x4A83 & 0x5EDF);
        SetupBoxTrap.constants[12] = (-(~0x74D0 & 0x76D8) & (~0x48A0 & 0x5EFF));
        SetupBoxTrap.constants[13] = (~0x5804 & 0x7F1C);
        SetupBoxTrap.constants[14] = (~0x401 & 0x7B3);
        SetupBoxTrap.constants[15] = (~0x5060 & 0x57F3);
        SetupBoxTrap.constants[16] = (~0x402E & 0x54AF);
        SetupBoxTrap.constants[17] = (~0x321E & 0x36FE);
        SetupBoxTrap.constants[18] = 26 + 125 - 114 + 108 ^ 135 + 52 - 147 + 113;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean intEquals(final int first, final int second) {
        return first == second;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static int compareLong(final long first, final long second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    // Decrypts a Base64 string with a DES key taken from the MD5 of the given key
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // The 16-byte MD5 digest is cut to constants[18], which works out to 145 ^ 153 = 8
            // bytes, the DES key length.
            final byte[] copy = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), SetupBoxTrap.constants[18]);
            final SecretKeySpec key2 = new SecretKeySpec(copy, "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(SetupBoxTrap.constants[5], key2);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(instance.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public SetupBoxTrap(final HunterTraps hunterTraps, final SquireHunterConfig squireHunterConfig) {
        super(hunterTraps, squireHunterConfig, TrapType.CHINS);
        // The chin area is read from config once, at construction.
        this.chinSpot = this.getConfig().chinLocation();
        // These id sets are read only by tickManipulation.
        this.primaryItemIds = new int[]{SetupBoxTrap.constants[9], SetupBoxTrap.constants[10]};
        this.altItemIds = new int[]{SetupBoxTrap.constants[2], SetupBoxTrap.constants[4], SetupBoxTrap.constants[6], SetupBoxTrap.constants[8]};
        this.nextActionTick = 0L;
    }

    @Override
    public boolean executeTask() {
        final Player local = Players.getLocal();
        // Without the required items, and outside animation constants[11], the task reports false
        // (constants[1] is 0).
        if (isZero(this.getContext().hasRequiredItems() ? 1 : 0) && intNotEquals(local.getAnimation(), SetupBoxTrap.constants[11])) {
            return SetupBoxTrap.constants[1] != 0;
        }
        // Trap placing runs only outside animations constants[11] and [12]. During either
        // animation the task falls through to tick manipulation.
        if (intNotEquals(local.getAnimation(), SetupBoxTrap.constants[11]) && !intEquals(local.getAnimation(), SetupBoxTrap.constants[12])) {
            // This walks back to the chin spot while more than 2 ticks remain before
            // nextActionTick. For example, with nextActionTick 105 it walks until the counter
            // reaches 103.
            if (isPositive(compareLong(this.nextActionTick - 2L, this.getContext().getTickCounter().get()))) {
                Movement.walkTo(this.chinSpot.getLocation());
                return SetupBoxTrap.constants[3] != 0;
            }
            // This is a reference comparison, which holds for enum constants. Any method other
            // than CHINS returns true without acting.
            if (isSame(this.getConfig().method(), TrapType.CHINS)) {
                final WorldPoint emptyTile = this.getContext().findEmptyTile(this.chinSpot);
                // With no free tile in the area, the task reports false.
                if (isNull(emptyTile)) {
                    return SetupBoxTrap.constants[1] != 0;
                }
                final Tile tile = Tiles.getAt(emptyTile);
                if (isNotNull(tile) && isNotNull(tile.getGroundItems())) {
                    // Ground items on the tile that are a box trap
                    final List<TileItem> boxTraps = tile.getGroundItems().stream().filter(item -> {
                        int n;
                        if (intEquals(item.getId(), SetupBoxTrap.constants[13])) {
                            n = SetupBoxTrap.constants[3];
                            "".length();
                            if ("   ".length() < 0) {
                                return ((0x2C ^ 0x23 ^ (0x92 ^ 0x98)) & (0x29 ^ 0x60 ^ (0xE8 ^ 0xA4) ^ -" ".length()) & 1) != 0x0;
                            }
                        } else {
                            n = SetupBoxTrap.constants[1];
                        }
                        return (n & 1) != 0x0;
                    }).collect(Collectors.toList());
                    if (isZero(boxTraps.isEmpty() ? 1 : 0)) {
                        // Only the first matching box trap is used, with option index 0.
                        boxTraps.get(SetupBoxTrap.constants[1]).interact(SetupBoxTrap.interactOptions[SetupBoxTrap.constants[1]]);
                        // Sets the tick ahead by half the distance, using integer division by
                        // constants[5] = 2. For example, tick 100 and distance 10 give 105, while
                        // distance 1 adds nothing.
                        this.nextActionTick = this.getContext().getTickCounter().get() + local.distanceTo(emptyTile) / SetupBoxTrap.constants[5];
                        return SetupBoxTrap.constants[3] != 0;
                    }
                }
                // The trap is laid only while standing on the chosen tile, so the player walks
                // there first.
                if (isZero(local.getWorldLocation().equals(emptyTile) ? 1 : 0)) {
                    Movement.walkTo(emptyTile, SetupBoxTrap.constants[1] != 0);
                    return SetupBoxTrap.constants[3] != 0;
                }
                final int[] array = new int[SetupBoxTrap.constants[3]];
                array[SetupBoxTrap.constants[1]] = SetupBoxTrap.constants[13];
                final Item boxTrap = Inventory.getFirst(array);
                // With no box trap in the inventory, the task reports false.
                if (isNull(boxTrap)) {
                    return SetupBoxTrap.constants[1] != 0;
                }
                // Option index 1 lays the trap from the inventory.
                boxTrap.interact(SetupBoxTrap.interactOptions[SetupBoxTrap.constants[3]]);
                // With nextActionTick equal to the current tick, the check above stays false on
                // later ticks.
                this.nextActionTick = this.getContext().getTickCounter().get();
                return SetupBoxTrap.constants[3] != 0;
            } else {
                return SetupBoxTrap.constants[3] != 0;
            }
        }
        if (isNonZero(this.getConfig().tickManipulation() ? 1 : 0)) {
            this.tickManipulation();
            // The result of tickManipulation is ignored here, so the task reports true even when
            // no item pair was found.
            return SetupBoxTrap.constants[3] != 0;
        }
        return SetupBoxTrap.constants[3] != 0;
    }

    private static void initInteractOptions() {
        (SetupBoxTrap.interactOptions = new String[SetupBoxTrap.constants[5]])[SetupBoxTrap.constants[1]] = decryptBlowfish("GZCfd20CMLA=", "rTAWd");
        SetupBoxTrap.interactOptions[SetupBoxTrap.constants[3]] = decryptDes("UmB1GFSUypo=", "HyDAL");
    }

    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean intNotEquals(final int first, final int second) {
        return first != second;
    }

    private boolean isAnimating() {
        final int animation = Players.getLocal().getAnimation();
        int n;
        if (intNotEquals(animation, SetupBoxTrap.constants[16]) && !intEquals(animation, SetupBoxTrap.constants[17])) {
            n = SetupBoxTrap.constants[1];
        } else {
            n = SetupBoxTrap.constants[3];
            "".length();
            if (" ".length() > "   ".length()) {
                return ((0x6B ^ 0x70) & ~(0x15 ^ 0xE) & 1) != 0x0;
            }
        }
        return (n & 1) != 0x0;
    }

    // Uses one inventory item on another to spend a game tick
    private boolean tickManipulation() {
        final int[] array = new int[SetupBoxTrap.constants[3]];
        array[SetupBoxTrap.constants[1]] = SetupBoxTrap.constants[14];
        final Item first = Inventory.getFirst(array);
        final Item first2 = Inventory.getFirst(this.primaryItemIds);
        if (isNotNull(first2) && isNotNull(first)) {
            final int[] array2 = new int[SetupBoxTrap.constants[3]];
            array2[SetupBoxTrap.constants[1]] = first.getId();
            Inventory.getFirst(array2).useOn(first2);
            return SetupBoxTrap.constants[3] != 0;
        }
        final Item first3 = Inventory.getFirst(this.altItemIds);
        final int[] array3 = new int[SetupBoxTrap.constants[3]];
        array3[SetupBoxTrap.constants[1]] = SetupBoxTrap.constants[15];
        final Item first4 = Inventory.getFirst(array3);
        if (isNotNull(first3) && isNotNull(first4)) {
            final int[] array4 = new int[SetupBoxTrap.constants[3]];
            array4[SetupBoxTrap.constants[1]] = first3.getId();
            Inventory.getFirst(array4).useOn(first4);
            return SetupBoxTrap.constants[3] != 0;
        }
        return SetupBoxTrap.constants[1] != 0;
    }
}

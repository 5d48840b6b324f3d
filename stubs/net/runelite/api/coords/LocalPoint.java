// Stand-in for the game client's API: a tile of the loaded scene.
package net.runelite.api.coords;

import lombok.Value;

/**
 * Holds scene tile numbers directly, where RuneLite's LocalPoint holds x and y in 128ths of a
 * tile.
 */
@Value
public class LocalPoint
{
    int sceneX;
    int sceneY;
}

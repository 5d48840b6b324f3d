// Stand-in for the game client's API: the event posted when a game object appears in the scene.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

@Value
public class GameObjectSpawned
{
    GameObject gameObject;
}

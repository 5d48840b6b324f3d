// Stand-in for the game client's API: the skills the plug-in and its tests name.
package net.runelite.api;

public enum Skill
{
    HUNTER,
    WOODCUTTING
}

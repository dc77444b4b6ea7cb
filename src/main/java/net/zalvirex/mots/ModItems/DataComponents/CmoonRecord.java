/*
 * Holds an item's kill count and whether it has been awakened.
 */
package net.zalvirex.mots.ModItems.DataComponents;

public record CmoonRecord(int kills, boolean alive) {
}

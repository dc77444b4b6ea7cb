/*
 * Stores an owner UUID as text for a bomb item component.
 */
package net.zalvirex.mots.ModItems.DataComponents;

public record KillerQueenItemBombRecord(String ownerUUID) {
}

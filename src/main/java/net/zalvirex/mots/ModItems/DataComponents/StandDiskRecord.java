/*
 * Stat values stored on a stand disk and saved through its codec.
 */
package net.zalvirex.mots.ModItems.DataComponents;

public record StandDiskRecord(int standId, double maxStamina, double damageLevel, double specialLevel, double damageResistance, int rebirth) {
}

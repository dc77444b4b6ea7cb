/*
 * Hands listeners the traits list given to the constructor, as the same reference rather than a
 * copy.
 */
package net.zalvirex.mots.MotsApi.Events;

import java.util.ArrayList;

import net.zalvirex.mots.MotsApi.Trait;
import net.neoforged.bus.api.Event;

public class RegisterTraits extends Event {
    public ArrayList<Trait> traits;

    public RegisterTraits(ArrayList<Trait> t) {
        traits = t;
    }
}

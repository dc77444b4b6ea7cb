/*
 * Gives an entity a melee goal that, on each tick, fires a random skill at its current target once
 * the target is within attackDistance. A StandEntity reads its skill list, chosen skill, stamina
 * and attack cooldown from the ServerPlayer returned by getUser, while any other Mob uses its own
 * data attachments. Both paths call StandHandler.registerSkills first and store a random index in
 * the SKILL attachment. They call StandHandler.executeSkill only when that skill is not special,
 * its cost fits the stamina and the cooldown is zero. super.tick() runs once per call on every
 * path.
 */
package net.zalvirex.mots.ModEntities.Goals;

import java.util.Random;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class StandMeleeAttackGoal extends Goal
{


    /**
     * Entity the goal runs for; its runtime type, tested on every tick, picks the StandEntity
     * branch, the Mob branch or neither.
     */
    private LivingEntity entity;
    private int attackDistance;

    public StandMeleeAttackGoal(LivingEntity pEntity, int pAttackDistance)
    {
        entity = pEntity;
        attackDistance = pAttackDistance;
    }


    /**
     * Always true, so the goal selector may start this goal at any time; the target and range
     * checks happen inside tick instead.
     */
    @Override
    public boolean canUse()
    {
        return true;
    }

    @Override
    public void tick()
    {
        if (entity instanceof StandEntity stand)
        {
            ServerPlayer user = stand.getUser();
            if (user != null)
            {
                LivingEntity target = stand.getTarget();
                if (target != null)
                {
                    // Inclusive: with attackDistance 3, a target exactly 3.0 blocks away still
                    // gets a skill attempt.
                    if (stand.distanceTo(target) <= attackDistance)
                    {
                       try
                       {

                           StandHandler.registerSkills(user);
                           System.out.println(user.getData(Attachments.SKILLS).size());
                           // Draws an index from 1 up to size minus one; with 4 skills the result
                           // is 1, 2 or 3, so index 0 is never picked.
                           user.setData(Attachments.SKILL,new Random().nextInt(1,user.getData(Attachments.SKILLS).size()));

                           Skill skill = user.getData(Attachments.SKILLS.get()).get(user.getData(Attachments.SKILL));



                           // A special skill, a cost above current stamina or an attack cooldown
                           // above zero each end the tick without executing; the new SKILL index
                           // stays stored.
                           if (skill.isSpecial)
                           {
                               super.tick();
                               return;

                           }

                           if (skill.cost > user.getData(Attachments.STAMINA.get()))
                           {
                               super.tick();
                               return;

                           }

                           if (user.getData(Attachments.COOLDOWN_TIME_ATTACK) > 0)
                           {
                               super.tick();
                               return;

                           }

                           StandHandler.executeSkill(user);
                       }
                       catch (Exception ignored)
                       {

                       }
                    }
                }
            }
        }
        else if (entity instanceof Mob mob)
        {
            LivingEntity target = mob.getTarget();
            if (target != null)
            {
                if (mob.distanceTo(target) <= attackDistance)
                {
                    try
                    {

                        StandHandler.registerSkills(mob);
                        System.out.println(mob.getData(Attachments.SKILLS).size());
                        // Same selection and checks as the stand branch, but read from the mob's
                        // own attachments instead of a player's.
                        mob.setData(Attachments.SKILL,new Random().nextInt(1,mob.getData(Attachments.SKILLS).size()));

                        Skill skill = mob.getData(Attachments.SKILLS.get()).get(mob.getData(Attachments.SKILL));



                        if (skill.isSpecial)
                        {
                            super.tick();
                            return;

                        }

                        if (skill.cost > mob.getData(Attachments.STAMINA.get()))
                        {
                            super.tick();
                            return;

                        }

                        if (mob.getData(Attachments.COOLDOWN_TIME_ATTACK) > 0)
                        {
                            super.tick();
                            return;

                        }

                        StandHandler.executeSkill(mob);
                    }
                    catch (Exception ignored)
                    {

                    }
                }
            }


        }


        super.tick();
    }
}

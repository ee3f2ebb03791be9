// Stand-in for Minecraft 1.21.1 (not served here): the cause of a hurt (a message id instead of a damage-type holder).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId, Entity entity) {
        this(msgId, entity, entity);
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    public String getMsgId() {
        return msgId;
    }

    /** The entity responsible (e.g. the mob that attacked). */
    public Entity getEntity() {
        return causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}

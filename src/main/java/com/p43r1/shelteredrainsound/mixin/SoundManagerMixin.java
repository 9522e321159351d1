/*
 * Cancels SoundManager.play before its body runs whenever RainSoundFilter.shouldBlock accepts the
 * sound's identifier, so the caller gets NOT_STARTED.
 */
package com.p43r1.shelteredrainsound.mixin;

import com.p43r1.shelteredrainsound.RainSoundFilter;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Every sound the game plays passes here; one that RainSoundFilter blocks is not started.
@Mixin(SoundManager.class)
public class SoundManagerMixin {
    /**
     * Without cancellable = true, setting a return value below could not end the call.
     */
    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void blockRain(SoundInstance sound, CallbackInfoReturnable<SoundEngine.PlayResult> callback) {
        if (RainSoundFilter.shouldBlock(sound.getIdentifier().toString())) {
            // Setting the return value cancels the call, so the rest of play is skipped.
            callback.setReturnValue(SoundEngine.PlayResult.NOT_STARTED);
        }
    }
}

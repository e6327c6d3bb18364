package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.http.response.SessionResponse;

/**
 * Gson TypeToken subclass that captures List<SessionResponse.Patch> so the generic element type
 * survives erasure when parsing.
 */
class PatchListTypeToken extends TypeToken<List<SessionResponse.Patch>>{

    final SessionPatchCallback outer;

    PatchListTypeToken(SessionPatchCallback outer) {
        this.outer = outer;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }
}

// Stand-in for Fabric Loader, run as a Java agent: it applies, with the real Mixin library, each
// mixin config that a fabric.mod.json on the class path names, and runs the mods' `main`, then
// `client` entrypoints when the client (class_310) is created.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) continue;
            // Entries are read as plain strings; Fabric Loader also accepts objects naming a
            // config and an environment, which would fail here.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only net/minecraft classes are transformed here, whereas Fabric Loader applies
                // mixins to the classes its own class loader loads, mods included.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    t.printStackTrace(); // the JVM would drop it silently
                    return null;
                }
            }
        });
    }

    /** Called once, when the client is created. */
    public static void runEntrypoints() {
        for (JsonObject mod : mods()) {
            for (String className : entrypoints(mod, "main")) ((ModInitializer) create(className)).onInitialize();
        }
        for (JsonObject mod : mods()) {
            for (String className : entrypoints(mod, "client")) ((ClientModInitializer) create(className)).onInitializeClient();
        }
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return Collections.emptyList();
        List<String> classNames = new ArrayList<>();
        for (JsonElement entry : all.getAsJsonArray(kind)) classNames.add(entry.getAsString());
        return classNames;
    }

    private static Object create(String className) {
        try {
            // Only a no-argument constructor is used; Fabric Loader's default language adapter
            // also accepts a class::field or class::method form.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }
}

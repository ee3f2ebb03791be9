// Stand-in for the mod loader (Fabric Loader / NeoForge, not served here): the java agent that applies the mixins at class-load time.
package modloader;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    public static final String DEFAULT_CONFIG = "fightorflight.mixins.json";
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "modloader/"};

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    // Agent argument: comma-separated mixin configs (default: the mod's own).
    public static void premain(String args, Instrumentation inst) {
        try {
            System.setProperty("mixin.service", AgentMixinService.class.getName());
            MixinBootstrap.init();
            for (String config : (args == null || args.isBlank() ? DEFAULT_CONFIG : args).split(",")) {
                Mixins.addConfiguration(config.trim());
            }
            AgentMixinService service = AgentMixinService.instance;
            service.gotoDefaultPhase();
            // The side is fixed to CLIENT here, where a loader takes it from the environment it
            // was launched in. As a result, mixins listed only under a config's server entries are
            // never applied with this agent.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            inst.addTransformer(new MixinAgent(service.transformerFactory().createTransformer()));
        } catch (Throwable t) {
            fail("mixin start-up failed", t);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name == null) {
            return null;
        }
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        try {
            String dotted = name.replace('/', '.');
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            fail("mixin transform of " + name + " failed", t);
            return null;
        }
    }

    // The JVM swallows what a transformer throws, so a failure is printed and the JVM stopped here.
    static void fail(String what, Throwable t) {
        PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
        err.println("[modloader] FATAL: " + what + "; halting the JVM");
        t.printStackTrace(err);
        err.flush();
        Runtime.getRuntime().halt(1);
    }
}

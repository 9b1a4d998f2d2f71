// Stand-in for the FML launcher and integrated server start: the real one cannot be had here.
package host;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Launcher {
    private Launcher() {}
    private static final List<String> OPTIONAL = List.of("botania", "bloodmagic", "jei");
    private static final List<String> REGISTRY_ORDER = List.of("minecraft:fluid", "minecraft:block", "minecraft:item",
            "minecraft:block_entity_type", "minecraft:menu", "minecraft:creative_mode_tab", "minecraft:sound_event", "forge:fluid_type");
    private static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static boolean booted;

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        Bootstrap.m_135870_();
        // Optional mods are switched on by the rensator.mods property, all three by default,
        // rather than by which mod files are present as in FML.
        List<String> wanted = Arrays.stream(System.getProperty("rensator.mods", String.join(",", OPTIONAL)).split(",")).map(String::trim).toList();
        ModList.get().ids.addAll(List.of("minecraft", "forge", "thaumcraft"));
        OPTIONAL.stream().filter(wanted::contains).forEach(ModList.get().ids::add);
        ModList.get().ids.add("rensator");
        constructMods();
        List<ForgeRegistry<?>> registries = new ArrayList<>();
        REGISTRY_ORDER.forEach(name -> registries.add(ForgeRegistries.named(name, null)));
        new ArrayList<>(ForgeRegistries.ALL.values()).stream().filter(r -> !registries.contains(r)).forEach(registries::add);
        registries.forEach(r -> postModBus(new RegisterEvent(r)));
        Path configs = Path.of(System.getProperty("rensator.gameDir", "run"), "config");
        ModConfig.ALL.forEach(c -> c.spec.load(configs.resolve(c.fileName)));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        postModBus(setup);
        setup.runQueued();
        ClientHost.start();
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        ClientHost.join(server.addPlayer(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev")));
        System.out.print(summary());
    }

    private static void constructMods() {
        Map<String, Class<?>> mods = new HashMap<>();
        for (Class<?> c : classes("Lnet/minecraftforge/fml/common/Mod;")) if (c.isAnnotationPresent(Mod.class)) mods.put(c.getAnnotation(Mod.class).value(), c);
        List<Class<?>> subscribers = classes("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;").stream().filter(c -> c.isAnnotationPresent(Mod.EventBusSubscriber.class)).toList();
        // An explicit modid is required here, where FML falls back to the owning mod's id when it
        // is left out.
        for (Class<?> s : subscribers) if (s.getAnnotation(Mod.EventBusSubscriber.class).modid().isEmpty()) throw new IllegalStateException(s + " must name its modid");
        for (String id : ModList.get().ids) {
            Class<?> c = mods.get(id);
            if (c == null && (id.equals("minecraft") || id.equals("forge"))) continue;
            if (c == null) throw new IllegalStateException("No @Mod class for " + id);
            IEventBus bus = new EventBus(true);
            BUSES.put(id, bus);
            ModLoadingContext.bind(id, bus);
            try {
                c.getConstructor().newInstance();
                for (Class<?> s : subscribers) {
                    Mod.EventBusSubscriber a = s.getAnnotation(Mod.EventBusSubscriber.class);
                    if (a.modid().equals(id) && Arrays.asList(a.value()).contains(Dist.CLIENT)) a.bus().bus().get().register(s);
                }
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + id + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mod " + id + " cannot be constructed", e);
            } finally {
                ModLoadingContext.bind(null, null);
            }
        }
    }

    private static List<Class<?>> classes(String descriptor) {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : ModScan.find(descriptor)) {
            try {
                classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // A class the scan found that this class loader cannot see is not part of the game.
            }
        }
        return classes;
    }

    private static String summary() {
        StringBuilder out = new StringBuilder("[rensator] mods: " + String.join(", ", ModList.get().ids) + "\n");
        out.append("[rensator] blocks: ").append(ids(ForgeRegistries.BLOCKS).size()).append(", items: ").append(ids(ForgeRegistries.ITEMS).size())
                .append(", fluids: ").append(ids(ForgeRegistries.FLUIDS).size()).append('\n');
        out.append("[rensator] block entity types: ").append(ids(ForgeRegistries.BLOCK_ENTITY_TYPES)).append('\n');
        out.append("[rensator] menu types: ").append(ids(ForgeRegistries.MENU_TYPES)).append('\n');
        List<ItemStack> tab = ForgeRegistries.byKey(Registries.f_279569_).getValue(new ResourceLocation("rensator", "rensator")).contents();
        out.append("[rensator] creative tab rensator:rensator, ").append(tab.size()).append(" stacks:\n");
        for (ItemStack s : tab)
            out.append("  ").append(ForgeRegistries.ITEMS.getKey(s.getItem())).append(s.m_41613_() == 1 ? "" : " x" + s.m_41613_()).append(s.hasTag() ? " " + s.getTag() : "").append('\n');
        return out.toString();
    }

    private static List<ResourceLocation> ids(IForgeRegistry<?> registry) { return registry.getKeys().stream().filter(k -> k.getNamespace().equals("rensator")).toList(); }

    // As in FML, each mod's handlers run with that mod's loading context bound.
    public static void postModBus(Event event) {
        try {
            BUSES.forEach((id, bus) -> { ModLoadingContext.bind(id, bus); bus.post(event); });
        } finally {
            ModLoadingContext.bind(null, null);
        }
    }

    public static void tick(int n) {
        // Server, message queue and client tick one after another on this one thread, where the
        // game runs its integrated server on a thread of its own.
        for (int i = 0; i < n; i++) {
            server.tick();
            Net.runClient();
            ClientHost.tick();
        }
    }

    public static MinecraftServer server() { return server; }
    public static ServerPlayer player() { return server.m_6846_().getPlayers().get(0); }

    public static void main(String[] args) throws InterruptedException {
        boot();
        long seconds = Long.getLong("rensator.runSeconds", -1);
        for (long t = 0; seconds < 0 || t < seconds * 20; t++) {
            long start = System.nanoTime();
            tick(1);
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }
}

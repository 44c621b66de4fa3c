package org.kie.kogito.persistence.protobuf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;
import static java.nio.file.StandardWatchEventKinds.OVERFLOW;

/**
 * Registers the domain .proto files of kogito.protobuf.folder (and its subfolders) at start and, with
 * kogito.protobuf.watch=true, the files created or modified there later.
 */
@ApplicationScoped
public class ProtobufMonitorService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProtobufMonitorService.class);

    /**
     * This is off by default. Without it, only the files present at start are registered.
     */
    @ConfigProperty(name = "kogito.protobuf.watch", defaultValue = "false")
    Boolean monitor;

    @ConfigProperty(name = "kogito.protobuf.folder")
    Optional<String> protoFiles;

    @Inject
    ProtobufService protobufService;

    private WatchService watchService;

    /**
     * This does nothing without kogito.protobuf.folder. A folder that cannot be walked, for
     * instance a missing one, ends in an UncheckedIOException thrown out of the startup observer.
     */
    public void onStart(@Observes StartupEvent event) {
        if (!protoFiles.isPresent()) {
            return;
        }
        Path folder = Paths.get(protoFiles.get());
        try {
            // Boolean.TRUE.equals also treats a null value as false.
            if (Boolean.TRUE.equals(monitor)) {
                // watch first, so that no file written during the first registration is missed
                watchService = folder.getFileSystem().newWatchService();
                watchFolders(folder);
                // As a daemon thread, the watcher never keeps the JVM alive. onStop closes the
                // watch service, which ends the loop with ClosedWatchServiceException.
                Thread watcher = new Thread(this::watch, "kogito-protobuf-watcher");
                watcher.setDaemon(true);
                watcher.start();
            }
            // A file written after watchFolders can be found both here and as a watch event, so it
            // may be registered twice.
            findProtoFiles(folder).forEach(this::register);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the proto files of folder " + folder, e);
        }
    }

    public void onStop(@Observes ShutdownEvent event) {
        if (watchService != null) {
            try {
                watchService.close();
            } catch (IOException e) {
                LOGGER.warn("Could not close the watcher of the proto files folder", e);
            }
        }
    }

    /**
     * Runs on the watcher thread only. Each batch of events is first collected and then
     * registered.
     */
    private void watch() {
        try {
            while (true) {
                // take blocks until a watched folder has events. The event contexts are names
                // relative to that folder, so they are resolved against key.watchable().
                WatchKey key = watchService.take();
                Path folder = (Path) key.watchable();
                // A file created and then modified in one batch is registered once, in the order
                // it was first seen.
                Set<Path> changed = new LinkedHashSet<>();
                for (WatchEvent<?> event : key.pollEvents()) {
                    // OVERFLOW events carry no path, so there is nothing to resolve.
                    if (event.kind() == OVERFLOW) {
                        continue;
                    }
                    Path path = folder.resolve((Path) event.context());
                    // A new subfolder is watched and walked, because files may be written into it
                    // before it is registered.
                    if (event.kind() == ENTRY_CREATE && Files.isDirectory(path)) {
                        // A failure on one new folder is logged so the watcher keeps running.
                        // Files.walk can also throw UncheckedIOException while it is being
                        // iterated.
                        try {
                            watchFolders(path);
                            changed.addAll(findProtoFiles(path));
                        } catch (IOException | UncheckedIOException e) {
                            LOGGER.error("Could not watch proto files folder {}", path, e);
                        }
                    } else if (isProtoFile(path)) {
                        changed.add(path);
                    }
                }
                // The key is reset before registering, so events that arrive during registration
                // are queued again. A key that is not reset is never returned by take again.
                key.reset();
                for (Path file : changed) {
                    // One failing file does not stop the registration of the others or the loop.
                    try {
                        register(file);
                    } catch (RuntimeException e) {
                        LOGGER.error("Could not register proto file {}", file, e);
                    }
                }
            }
        } catch (InterruptedException e) {
            // The interrupt status is restored and the watcher ends.
            Thread.currentThread().interrupt();
        } catch (ClosedWatchServiceException e) {
            LOGGER.debug("Stopped watching the proto files folder");
        }
    }

    /**
     * Registers the folder and every subfolder at any depth. Deletions are not watched, so removed
     * files stay registered.
     */
    private void watchFolders(Path folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder)) {
            for (Path path : paths.filter(Files::isDirectory).collect(Collectors.toList())) {
                path.register(watchService, ENTRY_CREATE, ENTRY_MODIFY);
            }
        }
    }

    /**
     * The walk is recursive. The suffix check is case-sensitive, and a folder named x.proto is not
     * taken.
     */
    private static List<Path> findProtoFiles(Path folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder)) {
            return paths.filter(ProtobufMonitorService::isProtoFile).collect(Collectors.toList());
        }
    }

    private static boolean isProtoFile(Path path) {
        return Files.isRegularFile(path) && path.getFileName().toString().endsWith(".proto");
    }

    /**
     * Reads the whole file as UTF-8. An invalid schema is logged with its message only and a read
     * error with its stack trace. Other runtime exceptions reach the caller.
     */
    private void register(Path file) {
        LOGGER.info("Registering proto file {}", file);
        try {
            protobufService.registerProtoBufferType(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (ProtobufValidationException e) {
            LOGGER.error("Invalid proto file {}: {}", file, e.getMessage());
        } catch (IOException e) {
            LOGGER.error("Could not read proto file {}", file, e);
        }
    }
}

package org.kie.kogito.persistence.protobuf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtobufMonitorServiceTest {

    @TempDir
    Path folder;

    /**
     * Registrations can come from the watching thread while the test thread reads the list, so the
     * list has to be safe for concurrent use.
     */
    List<String> registered = new CopyOnWriteArrayList<>();
    ProtobufMonitorService service = new ProtobufMonitorService();

    @BeforeEach
    void setup() {
        service.protoFiles = Optional.of(folder.toString());
        service.protobufService = new ProtobufService() {
            @Override
            public void registerProtoBufferType(String content) throws ProtobufValidationException {
                // like the real service, an empty file (read just after its creation) is invalid
                if (content.isEmpty() || content.startsWith("invalid")) {
                    throw new ProtobufValidationException("invalid file");
                }
                registered.add(content);
            }
        };
    }

    @AfterEach
    void stop() {
        // This also runs after tests that never set monitor, so stopping has to work when nothing
        // is being watched.
        service.onStop(null);
    }

    @Test
    void protoFilesOfTheFolderAreRegisteredAtStart() throws Exception {
        Files.writeString(folder.resolve("a.proto"), "a");
        Files.writeString(folder.resolve("bad.proto"), "invalid");
        Files.createDirectories(folder.resolve("sub/deeper"));
        Files.writeString(folder.resolve("sub/deeper/b.proto"), "b");
        Files.writeString(folder.resolve("notes.txt"), "c");
        // With no watching, only the scan at start is tested: nested folders are walked, .txt
        // files are skipped, and one invalid file does not stop the rest.
        service.monitor = false;

        service.onStart(null);

        assertEquals(Set.of("a", "b"), Set.copyOf(registered));
    }

    @Test
    void protoFilesAddedToTheWatchedFolderAreRegistered() throws Exception {
        Files.createDirectories(folder.resolve("sub"));
        service.monitor = true;
        service.onStart(null);
        assertTrue(registered.isEmpty());

        Files.writeString(folder.resolve("bad.proto"), "invalid");
        Files.writeString(folder.resolve("sub/a.proto"), "a");
        // A folder created after start must be watched as well, or later/b.proto is missed.
        Files.createDirectories(folder.resolve("later"));
        Files.writeString(folder.resolve("later/b.proto"), "b");

        // Polls for up to 100 × 100 ms = 10 s before the assertion below reports what arrived.
        for (int i = 0; i < 100 && !registered.containsAll(Set.of("a", "b")); i++) {
            Thread.sleep(100);
        }
        assertEquals(Set.of("a", "b"), Set.copyOf(registered));
    }

    @Test
    void aSubfolderThatCannotBeWalkedDoesNotStopTheWatching() throws Exception {
        service.monitor = true;
        service.onStart(null);
        // a tree deeper than the longest path the system reads, built (and taken apart) a level at a time
        String name = "x".repeat(250);
        Path outside = Files.createTempDirectory("deep");
        Path level = Files.createDirectory(outside.resolve("level0"));
        // Twenty levels of 250-character names come to over 5000 characters. Each directory is
        // created at a short path outside and then moved under the next, so no single call uses
        // the long path.
        for (int i = 1; i < 20; i++) {
            Path parent = Files.createDirectory(outside.resolve("level" + i));
            Files.move(level, parent.resolve(name));
            level = parent;
        }
        // The tree is moved in after start, so the watcher meets it while it is running.
        level = Files.move(level, folder.resolve("deep"));

        Files.writeString(folder.resolve("a.proto"), "a");
        for (int i = 0; i < 100 && registered.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Set.of("a"), Set.copyOf(registered));

        // The tree is taken apart from the top down for the same reason, because deleting it
        // directly would need the full long path.
        for (int i = 19; i > 0; i--) {
            Path child = Files.move(level.resolve(name), outside.resolve("level" + i));
            Files.delete(level);
            level = child;
        }
        Files.delete(level);
        Files.delete(outside);
    }
}

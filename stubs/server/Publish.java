// Part of the backend stand-in (BackendServer): the publish flow's stickers, labels, endorsement prompt and new posts.
package server;

public final class Publish {
    private final BackendServer server;

    Publish(BackendServer server) {
        this.server = server;
    }
}

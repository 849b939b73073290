// Stand-in for Flutter's EventChannel.EventSink: the Dart side's listener of an event channel.
package ia;

public interface h {
    void success(Object event);
}

/*
 * Drives a tag-tracking state machine from scanner frames: onImageProcessed asks the subclass's
 * handleTags for the next state under stateLock and records it through setState, which tells the
 * listener only on a real change. init must run before reset or destroy, since both use the
 * scanner and cover views it stores. reset closes all covers, returns to the initial state and
 * registers for frames, while destroy unregisters and marks the machine destroyed. Cover content
 * is fetched on background threads by resolveCover, and the destroyed flag keeps a late empty
 * result from reviving a destroyed machine.
 */
package com.jalrilio.mdk.state;

import com.jalrilio.mdk.ImageProcessedListener;
import com.jalrilio.mdk.JalrilioScannerView;
import com.jalrilio.mdk.cover.CoverView;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;
import com.jalrilio.mdk.uv.Cover;

import java.util.List;

public abstract class AbstractStateMachine<T extends Enum<T>> implements ImageProcessedListener, StateMachine<T> {

    public AbstractStateMachine(T initialState, CoverResolver coverResolver, StateListener<T> stateListener) {
        this.initialState = initialState;
        this.coverResolver = coverResolver;
        this.stateListener = stateListener;
    }

    @Override
    public void init(JalrilioScannerView scannerView, CoverView coverView) {
        this.scannerView = scannerView;
        this.coverView = coverView;
    }

    @Override
    public void setCoverResolver(CoverResolver coverResolver) {
        synchronized (coverResolverLock) {
            this.coverResolver = coverResolver;
        }
    }

    @Override
    public void setStateListener(StateListener<T> stateListener) {
        synchronized (listenerLock) {
            this.stateListener = stateListener;
        }
    }

    @Override
    public void reset() {
        coverView.closeAll();
        // Clearing destroyed under the same lock as the cover callback lets a later null cover
        // once again send the machine back to initialState.
        synchronized (stateLock) {
            destroyed = false;
            setState(initialState);
        }
        // Registering only after the state is set means the first frame handled already sees
        // initialState.
        scannerView.setImageProcessedListener(this);
    }

    @Override
    public void destroy() {
        // Unregistering first stops new frames from arriving while the flag is being set.
        scannerView.removeImageProcessedListener(this);
        synchronized (stateLock) {
            destroyed = true;
        }
        coverView.closeAll();
    }

    @Override
    public void onImageProcessed(List<Tag> tags) {
        synchronized (stateLock) {
            // Holding stateLock makes each frame's transition atomic with respect to the cover
            // callback, which also resets the state under this lock.
            setState(handleTags(tags));
        }
    }

    protected void setState(T newState) {
        // The very first call starts from a null currentState, so the listener receives (null,
        // newState), for example (null, INIT) on the first reset.
        if (!newState.equals(currentState)) {
            synchronized (listenerLock) {
                if (stateListener != null) {
                    stateListener.onStateChanged(currentState, newState);
                }
            }
        }
        currentState = newState;
    }

    protected abstract T handleTags(List<Tag> tags);

    /**
     * Each call starts a new thread. The cover callback runs on that thread. A null cover closes
     * all covers and returns the machine to its initial state, unless it has been destroyed.
     */
    final void resolveCover(final Bleam tag) {
        synchronized (coverResolverLock) {
            if (coverResolver != null) {
                new Thread() {
                    @Override
                    public final void run() {
                        coverResolver.resolve(tag, new CoverResolver.OnCoverReceive() {
                            @Override
                            public final void process(Cover cover) {
                                if (cover == null) {
                                    synchronized (stateLock) {
                                        if (!destroyed) {
                                            coverView.closeAll();
                                            setState(initialState);
                                        }
                                    }
                                } else {
                                    // This branch runs on the resolver's thread without stateLock,
                                    // keyed by the ubcode of the tag that started the lookup.
                                    coverView.setCoverContent(
                                            tag.getUbcode(),
                                            cover.getHtmlOfTemplate(),
                                            cover.getJsonOfDesign(),
                                            cover.getJsonOfBindings(),
                                            cover.getJsonOfSources()
                                    );
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }

    protected T currentState;
    protected JalrilioScannerView scannerView;
    protected CoverView coverView;

    private CoverResolver coverResolver;
    private T initialState;
    private StateListener<T> stateListener;
    private final Object coverResolverLock = new Object();
    private final Object listenerLock = new Object();
    private final Object stateLock = new Object();
    /**
     * Set by destroy and cleared by reset; read only by the null-cover callback.
     */
    private boolean destroyed;

}

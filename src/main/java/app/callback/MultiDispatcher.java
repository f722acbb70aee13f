/*
 * Lets one class serve many unrelated callback interfaces. The constructor stores an integer kind
 * and two captured objects, and each interface method casts receiver and argument to the types its
 * case expects and forwards the event to them. Methods that serve several callbacks switch on
 * kind, and their default branch takes every kind not listed. So the caller must pair kind,
 * receiver and argument correctly, or the casts throw ClassCastException when the callback fires.
 * The heaviest paths are the LRU garbage collection and the mutation-batch acknowledgement in
 * get(), and the viewport-limited track building in buildTrackGroups.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.SparseArray;

import analytics.PlayerListener;
import analytics.PlayerSession;

import auth.Key;
import auth.Session;

import billing.BillingClient;

import collect.Lists;
import collect.Ranking;
import collect.SortedList;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.my.target.a6_2;
import com.my.target.b0_2;
import com.my.target.f2_2;
import com.my.target.j2_2;
import com.my.target.m4_2;
import com.my.target.n2_2;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.nativeads.NativeBannerAdLoader;
import com.my.target.r2_2;
import com.my.target.s5_2;
import com.my.target.s9_2;
import com.my.target.v0_2;

import concurrent.Converter;
import concurrent.Listener;

import config.ThrottledException;

import download.Download;

import events.Notification;
import events.Observable;

import fetching.Fetcher;

import flags.Flags;

import functions.Function1;

import intrinsics.Intrinsics;

import local.Database;
import local.DocumentCache;
import local.LocalDocuments;
import local.LocalStore;
import local.LruGarbageCollector;
import local.RowCallback;
import local.SequenceCallback;
import local.SequenceSink;
import local.SqlDatabase;
import local.TargetCache;
import local.TargetCallback;
import local.TargetData;

import media.Format;
import media.IndexedFunction;
import media.PlayerHandle;

import messaging.ActiveIntents;
import messaging.Launcher;
import messaging.Receiver;

import model.Document;
import model.DocumentKey;
import model.SnapshotVersion;

import mutation.BatchResult;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.MutationResult;

import net.galvivik.helper.lib.downloads.service.DownloadGateway;
import net.galvivik.helper.lib.downloads.service.DownloadsManager;

import player.Config;
import player.Platform;
import player.Player;

import app.presenter.MvpDelegateFactory;

import selection.TrackSelector;

import sorted.DocumentVersions;

import source.TrackGroup;

import app.model.download.DownloadStatus;

import transport.Status;

import updates.Updater;

import video.VideoSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code receiver} and
 * {@code argument} hold the values the selected callback works on.
 */
public final class MultiDispatcher implements BillingClient.Listener, Player.EventListener, Player.ErrorListener, TrackSelector.Params.InvalidationListener, Observable.Observer, Listener, Continuation, OnCompleteListener, com.my.target.l_2.b_2, v0_2.a_2, b0_2.d_2, Updater {
    /**
     * Chooses the branch in execute, get, invoke, then, a(result, message) and buildTrackGroups.
     * Every other interface method ignores it.
     */
    public final int kind;
    /**
     * The object the chosen callback acts on. Each branch casts it to its own type.
     */
    public final Object receiver;
    /**
     * The second captured value, cast per branch like receiver, so its type must match what the
     * kind's branch expects.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a mismatched type only shows up as a
     * ClassCastException when the callback runs.
     */
    public MultiDispatcher(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Records a finished fetch in the metadata held by handler.h. On success it stores status -1
     * and the time taken from the Date in argument. On failure it calls d() for a
     * ThrottledException and c() for any other exception.
     */
    private final void handleFetchResult(Task task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) receiver;
        Date date = (Date) argument;
        int[] iArr = com.google.firebase.remoteconfig.internal.a_2.k;
        handler.getClass();
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = handler.h;
            // Writers that lock the same metadata.b object are serialized, and both values are
            // written in one edit so they are stored together.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task that reports no exception leaves the metadata untouched.
            if (exception != null) {
                if (exception instanceof ThrottledException) {
                    handler.h.d();
                } else {
                    handler.h.c();
                }
            }
        }
    }

    @Override
    public final void a() {
        // Forwards receiver and the String argument to the static s9_2.a. Kind plays no part here.
        s9_2.a((s9_2) this.receiver, (String) this.argument);
    }

    @Override
    public final void onDownloadFinished(Download download) {
        // The listener is told about every download, so the captured download in receiver is what
        // the finished one is compared against.
        Download download2 = (Download) this.receiver;
        DownloadGateway this$0 = (DownloadGateway) this.argument;
        Intrinsics.checkNotNullParameter(download2, "$download");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Downloads are matched by id, not by identity, and a null download is ignored. Only on a
        // match does it emit the idle event and report ERROR.
        if (download != null && download.getId() == download2.getId()) {
            DownloadsManager.DownloadEvent.IdleEvent event = DownloadsManager.DownloadEvent.IdleEvent.instance;
            Function1 function = this$0.stateListener;
            if (function != null) {
                function.invoke(event);
            }
            // The ERROR status is sent even when no stateListener is set.
            this$0.sendStatus(DownloadStatus.ERROR);
        }
    }

    @Override
    public final void applyWithListener(Object obj, Config config) {
        // Wraps config together with the session's eventDetails into an Events object and hands it
        // to the listener obj along with the captured player handle. obj must be a PlayerListener.
        PlayerSession session = (PlayerSession) this.receiver;
        PlayerHandle player = (PlayerHandle) this.argument;
        ((PlayerListener) obj).onEvents(player, new PlayerListener.Events(config, session.eventDetails));
    }

    @Override
    public final void d() {
        // Forwards receiver and argument to the static s5_2.b, whatever the kind.
        s5_2.b((s5_2) this.receiver, (com.my.target.k_2) this.argument);
    }

    @Override
    public final Object execute() {
        // Both branches return null. Kind 0 records a failure for the Iterable in argument, and
        // any other kind reports every map entry as dropped.
        switch (this.kind) {
            case 0: {
                Repository this$0 = (Repository) this.receiver;
                Iterable productDetailsList = (Iterable) this.argument;
                this$0.eventStore.recordFailure(productDetailsList);
                return null;
            }
            default: {
                Repository this$02 = (Repository) this.receiver;
                Map keysErrorMap = (Map) this.argument;
                this$02.getClass();
                // Each value must be an Integer, and it is widened to long. For example, the entry
                // "k"→3 becomes recordDropped(3, INVALID_PAYLOD, "k"). A null value fails on
                // unboxing.
                for (Map.Entry entry : (Set<Map.Entry>) keysErrorMap.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    Status.Code reason = Status.Code.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    this$02.healthStore.recordDropped(count, reason, key);
                }
                return null;
            }
        }
    }

    @Override
    public final void onNotification(Notification notification) {
        // Notifies receiver first and then argument. If the first observer throws, the second is
        // not called.
        Observable.Observer observer = (Observable.Observer) this.receiver;
        Observable.Observer observer2 = (Observable.Observer) this.argument;
        observer.onNotification(notification);
        observer2.onNotification(notification);
    }

    @Override
    public final Object get() {
        // Kind 16 runs an LRU garbage collection on the local cache. Every other kind acknowledges
        // a written mutation batch and returns the updated local documents.
        switch (this.kind) {
            case 16: {
                LocalStore localStore = (LocalStore) this.receiver;
                LruGarbageCollector garbageCollector = (LruGarbageCollector) this.argument;
                SparseArray<TargetData> targetData = localStore.targets;
                LruGarbageCollector.Params params = garbageCollector.params;
                LruGarbageCollector.Result result;
                // A threshold of -1 disables collection entirely, and an empty Result is returned.
                if (params.minBytesThreshold == -1L) {
                    androidx.activity.result.d_2.z(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                    result = new LruGarbageCollector.Result();
                } else {
                    Database database = (Database) garbageCollector.delegate;
                    SqlDatabase sqlDatabase = database.db;
                    long pageCount = (Long) sqlDatabase.query("PRAGMA page_count").firstValue(new IndexedFunction(11));
                    long cacheSize = (Long) sqlDatabase.query("PRAGMA page_size").firstValue(new IndexedFunction(10)) * pageCount;
                    long threshold = params.minBytesThreshold;
                    // Collection runs only when the cache has reached the threshold. Otherwise it
                    // falls through to the skip log below.
                    if (cacheSize >= threshold) {
                        long startTime = System.currentTimeMillis();
                        SqlDatabase persistence = database.db;
                        // The number of sequence numbers to collect is a tenth of (orphaned
                        // documents + targets), truncated to int. For example, 37 orphans plus 5
                        // targets give 4.2, so 4.
                        long targetCount = persistence.targetCache.targetCount;
                        // collect 10 percent of all sequence numbers
                        int sequenceCount = (int) (10 / 100.0F
                                * ((Long) persistence.query("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                                .firstValue(new IndexedFunction(9)) + targetCount));
                        // The cap keeps one run bounded. For example, 12,000 candidates give
                        // 1,200, which is logged and lowered to 1,000.
                        if (sequenceCount > 1000) {
                            androidx.activity.result.d_2.z(1, "LruGarbageCollector",
                                    android.support.v4.media.c_2.c("Capping sequence numbers to collect down to the maximum of 1000 from ",
                                    sequenceCount));
                            sequenceCount = 1000;
                        }
                        long countedTime = System.currentTimeMillis();
                        TargetCache targetCache = persistence.targetCache;
                        long upperBound;
                        // With nothing to collect, the bound is -1, so the later "<= ?" queries
                        // only match sequence numbers at or below -1.
                        if (sequenceCount == 0) {
                            upperBound = -1L;
                        } else {
                            // The buffer, sized to sequenceCount, is fed first from every stored
                            // target and then from every orphaned document. The head of its queue
                            // afterwards becomes the removal bound.
                            LruGarbageCollector.SequenceBuffer buffer = new LruGarbageCollector.SequenceBuffer(sequenceCount);
                            SequenceCallback targetConsumer = new SequenceCallback(buffer, 0);
                            targetCache.db.query("SELECT target_proto FROM targets").forEach(new TargetCallback(5, targetCache, targetConsumer));
                            SequenceCallback orphanConsumer = new SequenceCallback(buffer, 1);
                            // An orphan here is a path with exactly one target_documents row, and
                            // that row has target_id 0.
                            persistence.query("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                                    .forEach(new SequenceSink(orphanConsumer, 0));
                            upperBound = buffer.queue.peek().longValue();
                        }
                        long determinedTime = System.currentTimeMillis();
                        // One-element arrays act as mutable counters that the row callbacks
                        // increment while iterating.
                        int[] removedTargets = new int[1];
                        // Every target whose last listen sequence number is at or below the bound
                        // is handed to the callback with the store's target map. Metadata is saved
                        // once, after the whole iteration.
                        SqlDatabase.Statement targetStatement = targetCache.db.query("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?");
                        targetStatement.bind(upperBound);
                        targetStatement.forEach(new RowCallback(4, targetCache, targetData, removedTargets));
                        targetCache.saveMetadata();
                        int targetsRemoved = removedTargets[0];
                        long targetsRemovedTime = System.currentTimeMillis();
                        int[] removedDocuments = new int[1];
                        ArrayList documentKeys = new ArrayList<>();
                        // page through orphaned documents until a query returns less than a full page
                        boolean moreResults = true;
                        // A pass continues only if forEach reports a full page of 100 rows. For
                        // example, 250 matching paths take passes of 100, 100 and 50.
                        while (moreResults) {
                            moreResults = false;
                            SqlDatabase.Statement documentStatement = persistence.query("select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?");
                            documentStatement.bind(upperBound, 100);
                            if (documentStatement.forEach(new RowCallback(1, database, removedDocuments, documentKeys)) == 100) {
                                moreResults = true;
                            }
                        }
                        // Keys gathered across all passes are removed from the remote documents in
                        // one call after paging ends.
                        persistence.remoteDocuments.removeAll(documentKeys);
                        int documentsRemoved = removedDocuments[0];
                        long endTime = System.currentTimeMillis();
                        // The log timings come from five timestamps: counting, determining the
                        // bound, removing targets, removing documents, and the total. Locale.ROOT
                        // keeps the number formatting independent of the device locale.
                        StringBuilder builder = MvpDelegateFactory.newBuilder("LRU Garbage Collection:\n\tCounted targets in "
                                + (countedTime - startTime) + "ms\n");
                        Locale locale = Locale.ROOT;
                        androidx.activity.result.d_2.z(1, "LruGarbageCollector",
                                MvpDelegateFactory.newBuilder(MvpDelegateFactory.newBuilder(MvpDelegateFactory.newBuilder(builder.append(String.format(locale,
                                "\tDetermined least recently used %d sequence numbers in %dms\n",
                                Integer.valueOf(sequenceCount), Long.valueOf(determinedTime - countedTime)))
                                .toString())
                                .append(String.format(locale, "\tRemoved %d targets in %dms\n",
                                Integer.valueOf(targetsRemoved), Long.valueOf(targetsRemovedTime - determinedTime)))
                                .toString())
                                .append(String.format(locale, "\tRemoved %d documents in %dms\n",
                                Integer.valueOf(documentsRemoved), Long.valueOf(endTime - targetsRemovedTime)))
                                .toString())
                                .append(String.format(locale, "Total Duration: %dms",
                                Long.valueOf(endTime - startTime))).toString());
                        // The returned Result carries none of the counts, which appear only in the
                        // log.
                        return new LruGarbageCollector.Result();
                    }
                    androidx.activity.result.d_2.z(1, "LruGarbageCollector",
                            "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold " + threshold);
                    result = new LruGarbageCollector.Result();
                }
                return result;
            }
            default: {
                // Acknowledges the batch with its stream token and applies the results to remote
                // documents. It then removes the batch, recalculates the local documents with
                // transform results, and returns the local documents for the batch keys.
                LocalStore localStore2 = (LocalStore) this.receiver;
                BatchResult batchResult = (BatchResult) this.argument;
                int schemaVersion = LocalStore.SCHEMA_VERSION;
                localStore2.getClass();
                MutationBatch mutationBatch = (MutationBatch) batchResult.batch;
                localStore2.mutationQueue.acknowledgeBatch(mutationBatch, (com.google.protobuf.h_2) batchResult.streamToken);
                MutationBatch mutationBatch2 = (MutationBatch) batchResult.batch;
                Iterator it = mutationBatch2.getKeys().iterator();
                List<Mutation> mutations;
                Collection results;
                // mutations and results are reassigned on every pass so they hold the batch's
                // lists once the loop exits.
                while (true) {
                    boolean hasNext = it.hasNext();
                    mutations = mutationBatch2.mutations;
                    results = batchResult.results;
                    if (!hasNext) {
                        break;
                    }
                    DocumentKey key = (DocumentKey) it.next();
                    DocumentCache remoteDocumentCache = localStore2.documentCache;
                    Document document = remoteDocumentCache.get(key);
                    SnapshotVersion snapshotVersion = (SnapshotVersion) ((DocumentVersions) batchResult.docVersions).get(key);
                    // Every key written by the batch must have an acknowledged version in
                    // docVersions. Otherwise the e_2.y check fails with this message.
                    com.vungle.warren.utility.e_2.y(snapshotVersion != null, "docVersions should contain every doc in the write.");
                    // Results are applied only to a cached document that is older than the
                    // acknowledged version. For example, a cached version 5 against an
                    // acknowledged 7 is updated, while a cached 7 is left as is.
                    if (document.version.compareTo(snapshotVersion) < 0) {
                        int size = mutations.size();
                        List list = (List) results;
                        // Mutations and results are parallel lists, so index i pairs each mutation
                        // with its result. Their lengths must match.
                        com.vungle.warren.utility.e_2.y(list.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size, list.size());
                        for (int i = 0; i < size; i++) {
                            Mutation mutation = mutations.get(i);
                            // Only this document's mutations are applied, in batch order.
                            if (mutation.key.equals(document.key)) {
                                mutation.applyToRemoteDocument(document, (MutationResult) list.get(i));
                            }
                        }
                        // A document whose state matches flag 1 is not written back to the cache.
                        // Any other document is stored with the batch's commit version.
                        if (!Flags.matches(document.state, 1)) {
                            remoteDocumentCache.add(document, batchResult.commitVersion);
                        }
                    }
                }
                int index = 0;
                // The batch is removed only after all remote documents are updated. Then the queue
                // is checked and the listener is told the batch id.
                localStore2.mutationQueue.removeBatch(mutationBatch2);
                localStore2.mutationQueue.performConsistencyCheck();
                localStore2.batchListener.onBatchRemoved(mutationBatch2.batchId);
                LocalDocuments localDocuments = localStore2.localDocuments;
                // Collects the keys of mutations whose results carry transform results. For
                // example, results [none, some] select only the second mutation's key.
                HashSet hashSet = new HashSet<>();
                while (true) {
                    List list = (List) results;
                    if (index >= list.size()) {
                        break;
                    }
                    if (!((MutationResult) list.get(index)).transformResults.isEmpty()) {
                        hashSet.add(mutations.get(index).key);
                    }
                    index++;
                }
                // Only the transformed documents are recalculated. The return value covers every
                // key in the batch, read from mutationBatch, which is the same batch as
                // mutationBatch2.
                localDocuments.recalculate(localDocuments.source.getAll(hashSet));
                return localStore2.localDocuments.getDocuments(mutationBatch.getKeys());
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 2–4 and 6–11 each forward to one no-argument PlayerListener method. Any other
        // kind, including 5, reports argument as a VideoSize.
        switch (this.kind) {
            case 2:
                ((PlayerListener) obj).onSeekStarted();
                return;
            case 3:
                ((PlayerListener) obj).onDrmKeysLoaded();
                return;
            case 4:
                ((PlayerListener) obj).onDrmKeysRestored();
                return;
            case 6:
                ((PlayerListener) obj).onDrmKeysRemoved();
                return;
            case 7:
                ((PlayerListener) obj).onDrmSessionReleased();
                return;
            case 8:
                ((PlayerListener) obj).onPlayerReleased();
                return;
            case 9:
                ((PlayerListener) obj).onRenderedFirstFrame();
                return;
            case 10:
                ((PlayerListener) obj).onSeekProcessed();
                return;
            case 11:
                ((PlayerListener) obj).onDrmSessionAcquired();
                return;
            default: {
                VideoSize videoSize = (VideoSize) this.argument;
                PlayerListener listener = (PlayerListener) obj;
                // The VideoSize callback runs before the legacy one.
                listener.onVideoSizeChanged(videoSize);
                int width = videoSize.width;
                listener.onVideoSizeChangedLegacy();
                return;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Finishes the captured intent whether or not the task succeeded.
        Receiver messageReceiver = (Receiver) this.receiver;
        Intent intent = (Intent) this.argument;
        int action = Receiver.ACTION;
        messageReceiver.finish(intent);
    }

    @Override
    public final Object then(Task task) {
        // Kind 18 chains a lookup, 20 may resend an intent, 21 clears a pending entry, and any
        // other kind records a fetch result. Every branch except 18 and the resend in 20 returns
        // the incoming task.
        switch (this.kind) {
            case 18: {
                Fetcher fetcher = (Fetcher) this.receiver;
                Key databaseUrl = (Key) this.argument;
                fetcher.getClass();
                // The task result must be a Session. getResult throws if the task failed, so the
                // failure carries down the chain instead of a lookup.
                return Tasks.forResult(((Session) task.getResult()).lookup(databaseUrl, fetcher.options));
            }
            case 20: {
                Context context = (Context) this.receiver;
                Intent intent = (Intent) this.argument;
                Object placeholder = Launcher.PLACEHOLDER;
                // The intent is resent through the service only on Android O or later and when the
                // result equals 402. Otherwise the original task passes through unchanged.
                return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                        ? Launcher.sendToService(context, intent).continueWith(new Converter(3), new IndexedFunction(15)) : task;
            }
            case 21: {
                ActiveIntents activeIntents = (ActiveIntents) this.receiver;
                String fid = (String) this.argument;
                // Locks activeIntents so the removal does not interleave with other code locking
                // the same object.
                synchronized (activeIntents) {
                    activeIntents.pending.remove(fid);
                    return task;
                }
            }
            default:
                // Records the fetch outcome, then returns the same task so later continuations see
                // the original result.
                handleFetchResult(task);
                return task;
        }
    }

    @Override
    public final void a(com.my.target.o result, String message) {
        // Kinds 23, 24 and 25 each forward to one loader's static a, and every other kind goes to
        // NativeBannerAdLoader. Each branch casts result to the type its target expects.
        switch (this.kind) {
            case 23:
                f2_2.b((f2_2) this.receiver, (m4_2) this.argument, (j2_2) result, message);
                return;
            case 24:
                n2_2.a((n2_2) this.receiver, (m4_2) this.argument, (r2_2) result, message);
                return;
            case 25:
                NativeAdLoader.a((NativeAdLoader) this.receiver, (com.my.target.l_2) this.argument, (a6_2) result, message);
                return;
            default:
                NativeBannerAdLoader.a((NativeBannerAdLoader) this.receiver, (com.my.target.l_2) this.argument, (a6_2) result, message);
                return;
        }
    }

    @Override
    public final SortedList buildTrackGroups(int rendererIndex, TrackGroup trackGroup, int[] support) {
        // Kind 13 builds adaptive tracks tagged with the language in argument. Any other kind
        // builds fixed tracks, each marked with whether it fits within a viewport-derived pixel
        // limit.
        switch (this.kind) {
            case 13: {
                TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.receiver;
                String language = (String) this.argument;
                Ranking<Integer> ranking = TrackSelector.RANKING;
                Lists.Empty empty = Lists.EMPTY;
                Lists.Builder builder = new Lists.Builder<>();
                // One entry per track index. support must have at least trackGroup.length entries.
                for (int i = 0; i < trackGroup.length; i++) {
                    int trackSupport = support[i];
                    builder.add(new TrackSelector.AdaptiveTrack(rendererIndex, trackGroup, i, parameters, trackSupport, language));
                }
                return builder.build();
            }
            default: {
                TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.receiver;
                int[] mixedSupport = (int[]) this.argument;
                Ranking<Integer> ranking = TrackSelector.RANKING;
                // mixedSupport is indexed by renderer, while support is indexed by track.
                int rendererSupport = mixedSupport[rendererIndex];
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight;
                int maxPixels;
                // A limit is computed only when both viewport dimensions are set, meaning neither
                // is Integer.MAX_VALUE. Otherwise every track counts as within size.
                if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int i = 0; i < trackGroup.length; i++) {
                        Format format = trackGroup.formats[i];
                        int width = format.width;
                        // Formats with a missing or non-positive width or height cannot be fitted
                        // and are skipped.
                        if (width > 0) {
                            int height = format.height;
                            if (height > 0) {
                                int boundHeight;
                                int boundWidth;
                                // swap the viewport when the orientation may change and differs from the format's
                                if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    boundHeight = viewportWidth;
                                    boundWidth = viewportHeight;
                                } else {
                                    boundWidth = viewportWidth;
                                    boundHeight = viewportHeight;
                                }
                                // Cross-multiplying compares aspect ratios without division. For
                                // example, 1920x1080 in 1280x720 gives 1,382,400 on both sides, so
                                // the fit is (1280, 720).
                                int scaledWidth = width * boundHeight;
                                int scaledHeight = height * boundWidth;
                                Point point;
                                if (scaledWidth >= scaledHeight) {
                                    int platformVersion = Platform.version;
                                    // (a + b − 1) / b is a ceiling division, so the fitted size is
                                    // rounded up, not truncated.
                                    int fittedHeight = (scaledHeight + width - 1) / width;
                                    point = new Point(boundWidth, fittedHeight);
                                } else {
                                    int platformVersion = Platform.version;
                                    int fittedWidth = (scaledWidth + height - 1) / height;
                                    point = new Point(fittedWidth, boundHeight);
                                }
                                int formatWidth = format.width;
                                int pixels = formatWidth * height;
                                // A format qualifies if it reaches 98% of the fitted size in both
                                // dimensions, and the smallest qualifying pixel count becomes the
                                // limit. For example, a fit of (1280, 720) needs at least
                                // 1254x705.
                                if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                Lists.Empty empty = Lists.EMPTY;
                Lists.Builder builder = new Lists.Builder<>();
                for (int i = 0; i < trackGroup.length; i++) {
                    Format format = trackGroup.formats[i];
                    int width = format.width;
                    int height;
                    int pixelCount;
                    // -1 marks an unknown dimension, which gives the track an unknown pixel count.
                    if (width != -1 && (height = format.height) != -1) {
                        pixelCount = width * height;
                    } else {
                        pixelCount = -1;
                    }
                    // With a limit of 921,600, 1920x1080 (2,073,600) is outside and 640x360 is
                    // inside. A track of unknown size counts as outside unless there is no limit.
                    boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    int trackSupport = support[i];
                    builder.add(new TrackSelector.FixedTrack(rendererIndex, trackGroup, i, parameters, trackSupport, rendererSupport, withinMaxSize));
                }
                return builder.build();
            }
        }
    }
}

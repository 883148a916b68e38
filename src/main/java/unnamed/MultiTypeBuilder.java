/*
 * Protobuf-style builder serving four message kinds picked by the type field: 0 for KpMessage, 1
 * for HqMessage, 2 for ArMessage and any other value for IqMessage. All four share one repeated
 * items list and bit 1 of bitField, which records whether items is a mutable copy owned by this
 * builder. Merging takes over the incoming list directly when the builder's list is empty, or
 * copies once before appending. Building freezes an owned copy and hands that same list to the
 * message. Parsing reads a full message and merges it, and on a parse error merges whatever was
 * read before rethrowing.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiTypeBuilder extends AbstractBuilder implements MessageOrBuilder {
    /**
     * Bit 1 set means items is a mutable list this builder created and may change; clear means
     * items may be shared with a message and must be copied before any append.
     */
    public int bitField;
    /**
     * Must be set before any merge, because merging calls isEmpty on it; for the Iq type it must
     * be a LazyStringList.
     */
    public List items;
    public final int type;
    public MultiTypeBuilder(int i) {
        super();
        this.type = i;
    }

    @Override
    public final Message build() {
        // Types 0 and 1 throw UninitializedMessageException for a message that is not initialized;
        // types 2 and 3 call isInitialized but return the message either way.
        switch (this.type) {
            case 0:
                KpMessage buildKp = buildKp();
                if (buildKp.isInitialized()) {
                    return buildKp;
                }
                throw new UninitializedMessageException();
            case 1:
                HqMessage buildHq = buildHq();
                if (buildHq.isInitialized()) {
                    return buildHq;
                }
                throw new UninitializedMessageException();
            case 2:
                ArMessage buildAr = buildAr();
                buildAr.isInitialized();
                return buildAr;
            default:
                IqMessage buildIq = buildIq();
                buildIq.isInitialized();
                return buildIq;
        }
    }

    @Override
    public final Object clone() {
        switch (this.type) {
            case 0:
                MultiTypeBuilder multiTypeBuilder = new MultiTypeBuilder(0);
                // The clone starts with an empty list and bit 1 clear, then merges a message built
                // from this builder. Because building freezes the list, the clone takes over that
                // same unmodifiable list, and both stay shared until one of them appends and makes
                // its own copy.
                multiTypeBuilder.items = Collections.EMPTY_LIST;
                multiTypeBuilder.mergeKp(buildKp());
                return multiTypeBuilder;
            case 1:
                MultiTypeBuilder multiTypeBuilder2 = new MultiTypeBuilder(1);
                multiTypeBuilder2.items = Collections.EMPTY_LIST;
                multiTypeBuilder2.mergeHq(buildHq());
                return multiTypeBuilder2;
            case 2:
                MultiTypeBuilder multiTypeBuilder3 = new MultiTypeBuilder(2);
                multiTypeBuilder3.items = Collections.EMPTY_LIST;
                multiTypeBuilder3.mergeAr(buildAr());
                return multiTypeBuilder3;
            default:
                MultiTypeBuilder multiTypeBuilder4 = new MultiTypeBuilder(3);
                // The Iq variant starts from an empty LazyStringArrayList instead of a plain empty
                // list, because mergeIq and buildIq cast items to LazyStringList.
                multiTypeBuilder4.items = LazyStringArrayList.EMPTY;
                multiTypeBuilder4.mergeIq(buildIq());
                return multiTypeBuilder4;
        }
    }

    @Override
    public final AbstractBuilder parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        IqMessage iqMessage = null;
        HqMessage hqMessage = null;
        ArMessage arMessage = null;
        KpMessage kpMessage = null;
        switch (this.type) {
            case 0: {
                KpMessage parsedKp;
                try {
                    try {
                        KpMessage.PARSER.getClass();
                        // The message constructor consumes the stream; on a parse error the partly
                        // read message is taken from the exception.
                        parsedKp = new KpMessage(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        kpMessage = (KpMessage) e.unfinishedMessage;
                        throw e;
                    }
                } catch (Throwable th) {
                    // Fields read before the failure are still merged into this builder, then the
                    // original exception propagates.
                    if (kpMessage != null) {
                        mergeKp(kpMessage);
                    }
                    throw th;
                }
                mergeKp(parsedKp);
                return this;
            }
            case 1: {
                HqMessage parsedHq;
                try {
                    try {
                        HqMessage.PARSER.getClass();
                        parsedHq = new HqMessage(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e2) {
                        hqMessage = (HqMessage) e2.unfinishedMessage;
                        throw e2;
                    }
                } catch (Throwable th2) {
                    if (hqMessage != null) {
                        mergeHq(hqMessage);
                    }
                    throw th2;
                }
                mergeHq(parsedHq);
                return this;
            }
            case 2: {
                ArMessage parsedAr;
                try {
                    try {
                        ArMessage.PARSER.getClass();
                        parsedAr = new ArMessage(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e3) {
                        arMessage = (ArMessage) e3.unfinishedMessage;
                        throw e3;
                    }
                } catch (Throwable th3) {
                    if (arMessage != null) {
                        mergeAr(arMessage);
                    }
                    throw th3;
                }
                mergeAr(parsedAr);
                return this;
            }
            default: {
                IqMessage parsedIq;
                try {
                    try {
                        IqMessage.PARSER.getClass();
                        // Unlike the other three kinds, the Iq message is built without the
                        // extension registry.
                        parsedIq = new IqMessage(codedInputStream);
                    } catch (InvalidProtocolBufferException e4) {
                        iqMessage = (IqMessage) e4.unfinishedMessage;
                        throw e4;
                    }
                } catch (Throwable th4) {
                    if (iqMessage != null) {
                        mergeIq(iqMessage);
                    }
                    throw th4;
                }
                mergeIq(parsedIq);
                return this;
            }
        }
    }

    @Override
    public final AbstractBuilder mergeFrom(MessageLite messageLite) {
        switch (this.type) {
            case 0:
                mergeKp((KpMessage) messageLite);
                return this;
            case 1:
                mergeHq((HqMessage) messageLite);
                return this;
            case 2:
                mergeAr((ArMessage) messageLite);
                return this;
            default:
                mergeIq((IqMessage) messageLite);
                return this;
        }
    }

    public KpMessage buildKp() {
        KpMessage kpMessage = new KpMessage(this);
        // An owned list is wrapped unmodifiable, and bit 1 is cleared so the next merge copies
        // before appending. Example: after merging [a] and then [b], bitField is 1 and items is an
        // ArrayList [a, b]; building wraps it and bitField becomes 0.
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            // And-ing with -2 clears only the lowest bit and keeps every other bit.
            this.bitField &= -2;
        }
        kpMessage.items = this.items;
        return kpMessage;
    }

    public HqMessage buildHq() {
        HqMessage hqMessage = new HqMessage(this);
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }
        hqMessage.items = this.items;
        return hqMessage;
    }

    public IqMessage buildIq() {
        IqMessage iqMessage = new IqMessage(this);
        if ((this.bitField & 1) == 1) {
            // Iq lists are frozen with makeImmutable rather than Collections.unmodifiableList, so
            // items stays a LazyStringList.
            this.items = ((LazyStringList) this.items).makeImmutable();
            this.bitField &= -2;
        }
        iqMessage.items = (LazyStringList) this.items;
        return iqMessage;
    }

    public ArMessage buildAr() {
        ArMessage arMessage = new ArMessage(this);
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }
        arMessage.items = this.items;
        return arMessage;
    }

    public void mergeKp(KpMessage kpMessage) {
        // The shared default instance adds nothing, so the method returns before even merging
        // unknown fields.
        if (kpMessage == KpMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!kpMessage.items.isEmpty()) {
            // If the builder's list is empty, it takes over the incoming list without copying and
            // marks it as not owned.
            if (this.items.isEmpty()) {
                this.items = kpMessage.items;
                this.bitField &= -2;
            } else {
                // Copy on first write: a list that is not owned is copied into an ArrayList and
                // bit 1 is set, so later appends go straight to the copy. Example: shared [a]
                // merged with [b] becomes an owned [a, b].
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(kpMessage.items);
            }
        }
        // Unknown fields are merged even when the incoming items list is empty.
        this.unknownFields = this.unknownFields.mergeUnknownFields(kpMessage.unknownFields);
    }

    public void mergeHq(HqMessage hqMessage) {
        if (hqMessage == HqMessage.DEFAULT_INSTANCE) {
            return;
        }
        // Follows the same take-over-or-copy rule as mergeKp.
        if (!hqMessage.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = hqMessage.items;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(hqMessage.items);
            }
        }
        this.unknownFields = this.unknownFields.mergeUnknownFields(hqMessage.unknownFields);
    }

    public void mergeIq(IqMessage iqMessage) {
        if (iqMessage == IqMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!iqMessage.items.isEmpty()) {
            // Follows the same take-over-or-copy rule as mergeKp, applied to a LazyStringList.
            if (((LazyStringList) this.items).isEmpty()) {
                this.items = iqMessage.items;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    // The copy is a LazyStringArrayList so that items stays a LazyStringList.
                    this.items = new LazyStringArrayList((LazyStringList) this.items);
                    this.bitField |= 1;
                }
                ((LazyStringList) this.items).addAll(iqMessage.items);
            }
        }
        this.unknownFields = this.unknownFields.mergeUnknownFields(iqMessage.unknownFields);
    }

    public void mergeAr(ArMessage arMessage) {
        if (arMessage == ArMessage.DEFAULT_INSTANCE) {
            return;
        }
        // Follows the same take-over-or-copy rule as mergeKp.
        if (!arMessage.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = arMessage.items;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(arMessage.items);
            }
        }
        this.unknownFields = this.unknownFields.mergeUnknownFields(arMessage.unknownFields);
    }
}

/*
 * Tests builders and messages in the protobuf-lite style. MultiTypeBuilder's kind, 0 to 3, selects
 * the item type and the message class it builds. The other tests cover OptionsBuilder,
 * ProtoLiteMessage.dynamicMethod, MessageFieldAccess and the ClassRegistry bindings. Inputs are
 * written as hex and turned into a CodedInputStream by in, and unknown-field bytes are read back
 * as hex by hex. field reads public fields reflectively, because the message class depends on the
 * kind.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ProtoLiteTest {
    static CodedInputStream in(String hex) {
        // The leading 1 keeps leading zero bytes and stops a sign byte from being added, and the
        // stream then skips that first byte. For example, "00ff" becomes 0x100ff, which gives
        // bytes 01 00 ff and then the input 00 ff. The hex must have an even number of digits.
        byte[] b = new BigInteger("1" + hex.replace(" ", ""), 16).toByteArray();
        return CodedInputStream.newInstance(b, 1, b.length - 1);
    }

    static String hex(UnknownFields u) {
        StringBuilder s = new StringBuilder();
        // For a byte argument, %02x prints the unsigned value, so a negative byte prints as two
        // hex digits, with no sign.
        for (byte b : u.bytes.toByteArray()) s.append(String.format("%02x", b));
        return s.toString();
    }

    static MultiTypeBuilder parsed(int kind, String hex) throws Exception {
        MultiTypeBuilder b = new MultiTypeBuilder(kind);
        // items is seeded with the shared empty list for the kind: LazyStringArrayList.EMPTY for
        // the string kind 3, and Collections.EMPTY_LIST otherwise.
        b.items = kind == 3 ? LazyStringArrayList.EMPTY : Collections.EMPTY_LIST;
        b.parseFrom(in(hex), ExtensionRegistryLite.getEmptyRegistry());
        return b;
    }

    static Object field(Object m, String name) throws Exception {
        // getField finds only public fields, so these checks depend on the fields being public.
        return m.getClass().getField(name).get(m);
    }

    @Test
    public void multiTypeBuilderParsesBuildsAndClones() throws Exception {
        String[] input = {"0a020801 2807", "0a020802 2807", "0a022801 2807", "0a0161 0a026263 2807"};
        for (int k = 0; k < 4; k++) {
            MultiTypeBuilder b = parsed(k, input[k]);
            Message m = b.build();
            List items = (List) field(m, "items");
            // For every kind, the trailing bytes after the items end up in the message's
            // unknownFields.
            assertEquals("2807", hex((UnknownFields) field(m, "unknownFields")));
            Object first = items.get(0);
            // Kinds 0 and 1 give OptionsMessage items with kind numbers 1 and 2. Kind 2 gives
            // OptionSettings that keep their bytes as unknown fields. Kind 3 gives plain strings.
            if (k < 2) assertEquals(k + 1, ((OptionsMessage) first).kind_.number);
            if (k == 2) assertEquals("2801", hex(((OptionSettings) first).unknownFields));
            if (k == 3) assertEquals(Arrays.asList("a", "bc"), items);
            MultiTypeBuilder c = (MultiTypeBuilder) b.clone();
            c.mergeFrom(b.build());
            // Merging a build into the clone doubles its items and repeats its unknown fields. The
            // next line shows that b's own items are unaffected, so the clone does not share b's
            // list.
            assertEquals(2 * items.size(), c.items.size());
            assertEquals(items.size(), ((List) field(b.build(), "items")).size());
            assertEquals("28072807", hex(c.unknownFields));
        }
    }

    @Test
    public void mergeRulesUninitializedAndTruncatedInput() throws Exception {
        MultiTypeBuilder b = parsed(0, "0a020801 2807");
        // Merging appends the other message's items after the existing ones, and joins the unknown
        // fields in order: 2807 then 2805.
        b.mergeFrom(parsed(0, "0a020802 2805").build());
        assertEquals(2, ((OptionsMessage) b.items.get(1)).kind_.number);
        assertEquals("28072805", hex(b.unknownFields));
        List items = b.items;
        UnknownFields unknown = b.unknownFields;
        // Merging the default KpMessage leaves both the items list and the unknownFields object
        // the same instances.
        b.mergeFrom(KpMessage.DEFAULT_INSTANCE);
        assertSame(items, b.items);
        assertSame(unknown, b.unknownFields);

        // an item without its required kind
        for (int k = 0; k < 2; k++) {
            MultiTypeBuilder u = parsed(k, "0a021805");
            // For kinds 0 and 1, build refuses an item that lacks its required kind. The next
            // assertion shows kind 2 builds such an item anyway.
            assertThrows(UninitializedMessageException.class, u::build);
        }
        assertEquals(1, ((ArMessage) parsed(2, "0a021805").build()).items.size());

        MultiTypeBuilder iq = new MultiTypeBuilder(3);
        iq.items = LazyStringArrayList.EMPTY;
        InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class,
                () -> iq.parseFrom(in("0a0161 0a0562"), ExtensionRegistryLite.getEmptyRegistry()));
        // The exception carries the unfinished IqMessage, and the builder keeps the first item,
        // which parsed completely.
        assertTrue(e.unfinishedMessage instanceof IqMessage);
        assertEquals(Collections.singletonList("a"), iq.items);
        // the second item cut at a field boundary, from an array and from a stream
        byte[] cut = {10, 2, 8, 1, 10, 4, 8, 2};
        // The same bytes are read once from an array and once from a stream, and each input keeps
        // the one complete item before failing.
        for (CodedInputStream input : new CodedInputStream[] {CodedInputStream.newInstance(cut), CodedInputStream.newInstance(new ByteArrayInputStream(cut))}) {
            MultiTypeBuilder kp = new MultiTypeBuilder(0);
            kp.items = Collections.EMPTY_LIST;
            assertThrows(InvalidProtocolBufferException.class, () -> kp.parseFrom(input, ExtensionRegistryLite.getEmptyRegistry()));
            assertEquals(1, kp.items.size());
        }
    }

    @Test
    public void optionsBuilderCreatesParsesMergesBuildsAndClones() throws Exception {
        ExtensionRegistryLite reg = ExtensionRegistryLite.getEmptyRegistry();
        OptionsBuilder c = OptionsBuilder.create();
        // A new builder starts with INV, the default OptionSettings and no bits set.
        assertSame(OptionKind.INV, c.kind_);
        assertSame(OptionSettings.DEFAULT_INSTANCE, c.options_);
        assertEquals(0, c.bitField0_);
        c.parseFrom(in("12023002"), reg);
        assertEquals("3002", hex(c.options_.unknownFields));
        // Parsing only the options sets bit value 2, and without a kind, build fails.
        assertEquals(2, c.bitField0_);
        assertThrows(UninitializedMessageException.class, c::build);

        OptionsBuilder b = OptionsBuilder.create();
        b.parseFrom(in("0802 12022801 1807 2001"), reg);
        assertEquals(2, b.kind_.number);
        assertEquals(7, b.bits_);
        // All three fields are present, so the bits 1, 2 and 4 add up to 7.
        assertEquals(7, b.bitField0_);
        assertEquals("2001", hex(b.unknownFields));
        b.parseFrom(in("12023002"), reg);
        // A second parse merges into the existing options rather than replacing them, so the
        // unknown fields become 2801 followed by 3002.
        assertEquals("28013002", hex(b.options_.unknownFields));

        OptionsMessage m = (OptionsMessage) b.build();
        OptionsBuilder cl = (OptionsBuilder) b.clone();
        // Both build and clone share the kind_ and options_ references with b and copy its bit
        // values.
        for (Object o : new Object[] {m, cl}) {
            assertSame(b.kind_, field(o, "kind_"));
            assertSame(b.options_, field(o, "options_"));
            assertEquals(7, field(o, "bits_"));
            assertEquals(7, field(o, "bitField0_"));
        }
    }

    @Test
    public void protoLiteMessageDynamicMethod() {
        ProtoLiteMessage p = new ProtoLiteMessage();
        // Creating p leaves a default instance registered under its class, and the checks below
        // compare against it.
        Object def = GeneratedMessageLite.defaultInstanceMap.get(ProtoLiteMessage.class);
        assertTrue(def instanceof ProtoLiteMessage);
        // The results by argument are: 1 gives byte 1, 3 gives a RawMessageInfo, 4 gives a new
        // instance, 5 gives a DefaultInstanceInfo, 6 gives the default itself, and 2 and 7 give
        // null.
        assertEquals((byte) 1, p.dynamicMethod(1, null));
        assertSame(def, ((RawMessageInfo) p.dynamicMethod(3, null)).defaultInstance);
        Object n = p.dynamicMethod(4, null);
        assertTrue(n instanceof ProtoLiteMessage && n != def);
        assertSame(def, ((DefaultInstanceInfo) p.dynamicMethod(5, null)).defaultInstance);
        assertSame(def, p.dynamicMethod(6, null));
        assertNull(p.dynamicMethod(2, null));
        assertNull(p.dynamicMethod(7, null));
    }

    @Test
    public void messageFieldAccess() {
        ProtoMessage m = new ProtoMessage();
        FieldRef single = new FieldRef(ProtoMessage.class, new FieldDescriptor(false), null);
        // The repeated field's converter maps element i to "v" + i.
        FieldRef list = new FieldRef(ProtoMessage.class, new FieldDescriptor(true), i -> "v" + i);
        assertNull(MessageFieldAccess.getFieldIfSet(m, single));
        assertNull(MessageFieldAccess.getRepeatedFieldElement(m, list, 0));
        m.storage.values.put(single.descriptor, "x");
        m.storage.values.put(list.descriptor, Arrays.asList(1, 2));
        assertEquals("x", MessageFieldAccess.getFieldIfSet(m, single));
        // Index 1 of the stored list [1, 2] holds 2, which the converter turns into "v2".
        assertEquals("v2", MessageFieldAccess.getRepeatedFieldElement(m, list, 1));
        // An index past the end returns null instead of throwing.
        assertNull(MessageFieldAccess.getRepeatedFieldElement(m, list, 2));
        // Asking for an element of a non-repeated field is rejected.
        assertThrows(IllegalArgumentException.class, () -> MessageFieldAccess.getRepeatedFieldElement(m, single, 0));
    }

    @Test
    public void classRegistrations() {
        // Reading each INSTANCE field initializes its class before bindings is inspected.
        Acceptor[] acceptors = {ClassRegistrationA.INSTANCE, ClassRegistrationB.INSTANCE, ClassRegistrationC.INSTANCE};
        ClassRegistry.Binding a = (ClassRegistry.Binding) ClassRegistry.bindings.get(ProtoType.class);
        ClassRegistry.Binding a2 = (ClassRegistry.Binding) a.target;
        ClassRegistry.Binding a3 = (ClassRegistry.Binding) a2.target;
        // The ProtoType binding chain has orders 0, 3 and 2 and ends at ProtoTypeFactory.
        assertEquals(Arrays.asList(0, 3, 2), Arrays.asList(a.order, a2.order, a3.order));
        assertTrue(a3.target instanceof ProtoTypeFactory);
        assertTrue(((ClassRegistry.Binding) ClassRegistry.bindings.get(ProtoEnum.class)).target instanceof ProtoEnumFactory);
        assertTrue(((ClassRegistry.Binding) ClassRegistry.bindings.get(ProtoMapType.class)).target instanceof ProtoMapFactory);
        for (Acceptor acc : acceptors) {
            // Every acceptor rejects a null message and builder, and a wrong type in either
            // position.
            assertThrows(NullPointerException.class, () -> acc.accept(null, null));
            assertThrows(ClassCastException.class, () -> acc.accept(null, "builder"));
            assertThrows(ClassCastException.class, () -> acc.accept("message", null));
        }
    }
}

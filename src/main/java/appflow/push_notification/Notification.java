package appflow.push_notification;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Notification {
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public interface UploadDeviceTokenRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string device_id = 1;</code>
     * @return The deviceId.
     */
    String getDeviceId();
    /**
     * <code>string device_id = 1;</code>
     * @return The bytes for deviceId.
     */
    ByteString
        getDeviceIdBytes();

    /**
     * <code>string device_token = 2;</code>
     * @return The deviceToken.
     */
    String getDeviceToken();
    /**
     * <code>string device_token = 2;</code>
     * @return The bytes for deviceToken.
     */
    ByteString
        getDeviceTokenBytes();
  }
  public static final class UploadDeviceTokenRequest extends
      GeneratedMessageLite<
          UploadDeviceTokenRequest, UploadDeviceTokenRequest.Builder> implements
      UploadDeviceTokenRequestOrBuilder {
    private UploadDeviceTokenRequest() {
      deviceId_ = "";
      deviceToken_ = "";
    }
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    private String deviceId_;
    /**
     * <code>string device_id = 1;</code>
     * @return The deviceId.
     */
    @Override
    public String getDeviceId() {
      return deviceId_;
    }
    /**
     * <code>string device_id = 1;</code>
     * @return The bytes for deviceId.
     */
    @Override
    public ByteString
        getDeviceIdBytes() {
      return ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * <code>string device_id = 1;</code>
     * @param value The deviceId to set.
     */
    private void setDeviceId(
        String value) {
      value.getClass();
  
      deviceId_ = value;
    }
    /**
     * <code>string device_id = 1;</code>
     */
    private void clearDeviceId() {
      
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * <code>string device_id = 1;</code>
     * @param value The bytes for deviceId to set.
     */
    private void setDeviceIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      deviceId_ = value.toStringUtf8();
    }

    public static final int DEVICE_TOKEN_FIELD_NUMBER = 2;
    private String deviceToken_;
    /**
     * <code>string device_token = 2;</code>
     * @return The deviceToken.
     */
    @Override
    public String getDeviceToken() {
      return deviceToken_;
    }
    /**
     * <code>string device_token = 2;</code>
     * @return The bytes for deviceToken.
     */
    @Override
    public ByteString
        getDeviceTokenBytes() {
      return ByteString.copyFromUtf8(deviceToken_);
    }
    /**
     * <code>string device_token = 2;</code>
     * @param value The deviceToken to set.
     */
    private void setDeviceToken(
        String value) {
      value.getClass();
  
      deviceToken_ = value;
    }
    /**
     * <code>string device_token = 2;</code>
     */
    private void clearDeviceToken() {
      
      deviceToken_ = getDefaultInstance().getDeviceToken();
    }
    /**
     * <code>string device_token = 2;</code>
     * @param value The bytes for deviceToken to set.
     */
    private void setDeviceTokenBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      deviceToken_ = value.toStringUtf8();
    }

    public static UploadDeviceTokenRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UploadDeviceTokenRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UploadDeviceTokenRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UploadDeviceTokenRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UploadDeviceTokenRequest, Builder> implements
        UploadDeviceTokenRequestOrBuilder {
      public Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string device_id = 1;</code>
       * @return The deviceId.
       */
      @Override
      public String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <code>string device_id = 1;</code>
       * @return The bytes for deviceId.
       */
      @Override
      public ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * <code>string device_id = 1;</code>
       * @param value The deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceId(
          String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      /**
       * <code>string device_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * <code>string device_id = 1;</code>
       * @param value The bytes for deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }

      /**
       * <code>string device_token = 2;</code>
       * @return The deviceToken.
       */
      @Override
      public String getDeviceToken() {
        return instance.getDeviceToken();
      }
      /**
       * <code>string device_token = 2;</code>
       * @return The bytes for deviceToken.
       */
      @Override
      public ByteString
          getDeviceTokenBytes() {
        return instance.getDeviceTokenBytes();
      }
      /**
       * <code>string device_token = 2;</code>
       * @param value The deviceToken to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceToken(
          String value) {
        copyOnWrite();
        instance.setDeviceToken(value);
        return this;
      }
      /**
       * <code>string device_token = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceToken() {
        copyOnWrite();
        instance.clearDeviceToken();
        return this;
      }
      /**
       * <code>string device_token = 2;</code>
       * @param value The bytes for deviceToken to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceTokenBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceTokenBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UploadDeviceTokenRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "deviceId_",
              "deviceToken_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002"
                + "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UploadDeviceTokenRequest> parser = PARSER;
          if (parser == null) {
            synchronized (UploadDeviceTokenRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite
                        .DefaultInstanceBasedParser<UploadDeviceTokenRequest>(
                            DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
      }
    }


    private static final UploadDeviceTokenRequest DEFAULT_INSTANCE;
    static {
      UploadDeviceTokenRequest defaultInstance = new UploadDeviceTokenRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UploadDeviceTokenRequest.class, defaultInstance);
    }

    public static UploadDeviceTokenRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UploadDeviceTokenRequest> PARSER;

    public static Parser<UploadDeviceTokenRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UploadDeviceTokenResponseOrBuilder extends
      MessageLiteOrBuilder {
  }
  public static final class UploadDeviceTokenResponse extends
      GeneratedMessageLite<
          UploadDeviceTokenResponse, UploadDeviceTokenResponse.Builder> implements
      UploadDeviceTokenResponseOrBuilder {
    private UploadDeviceTokenResponse() {
    }

    public static UploadDeviceTokenResponse parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UploadDeviceTokenResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UploadDeviceTokenResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UploadDeviceTokenResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UploadDeviceTokenResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UploadDeviceTokenResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UploadDeviceTokenResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UploadDeviceTokenResponse, Builder> implements
        UploadDeviceTokenResponseOrBuilder {
      public Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UploadDeviceTokenResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = null;
            String info =
                "\u0000\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UploadDeviceTokenResponse> parser = PARSER;
          if (parser == null) {
            synchronized (UploadDeviceTokenResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite
                        .DefaultInstanceBasedParser<UploadDeviceTokenResponse>(
                            DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
      }
    }


    private static final UploadDeviceTokenResponse DEFAULT_INSTANCE;
    static {
      UploadDeviceTokenResponse defaultInstance = new UploadDeviceTokenResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        UploadDeviceTokenResponse.class, defaultInstance);
    }

    public static UploadDeviceTokenResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UploadDeviceTokenResponse> PARSER;

    public static Parser<UploadDeviceTokenResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetInAppMessageRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();
  }
  public static final class GetInAppMessageRequest extends
      GeneratedMessageLite<
          GetInAppMessageRequest, GetInAppMessageRequest.Builder> implements
      GetInAppMessageRequestOrBuilder {
    private GetInAppMessageRequest() {
      id_ = "";
    }
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
        String value) {
      value.getClass();
  
      id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
      
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    public static GetInAppMessageRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetInAppMessageRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetInAppMessageRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetInAppMessageRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetInAppMessageRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetInAppMessageRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetInAppMessageRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetInAppMessageRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetInAppMessageRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetInAppMessageRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetInAppMessageRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetInAppMessageRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GetInAppMessageRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetInAppMessageRequest, Builder> implements
        GetInAppMessageRequestOrBuilder {
      public Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string id = 1;</code>
       * @return The id.
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       * @return The bytes for id.
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @param value The bytes for id to set.
       * @return This builder for chaining.
       */
      public Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetInAppMessageRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<GetInAppMessageRequest> parser = PARSER;
          if (parser == null) {
            synchronized (GetInAppMessageRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite
                        .DefaultInstanceBasedParser<GetInAppMessageRequest>(
                            DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
      }
    }


    private static final GetInAppMessageRequest DEFAULT_INSTANCE;
    static {
      GetInAppMessageRequest defaultInstance = new GetInAppMessageRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        GetInAppMessageRequest.class, defaultInstance);
    }

    public static GetInAppMessageRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetInAppMessageRequest> PARSER;

    public static Parser<GetInAppMessageRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface InAppMessageOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();

    /**
     * <code>string title = 2;</code>
     * @return The title.
     */
    String getTitle();
    /**
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    ByteString
        getTitleBytes();

    /**
     * <code>string content = 3;</code>
     * @return The content.
     */
    String getContent();
    /**
     * <code>string content = 3;</code>
     * @return The bytes for content.
     */
    ByteString
        getContentBytes();

    /**
     * <code>string html = 4;</code>
     * @return The html.
     */
    String getHtml();
    /**
     * <code>string html = 4;</code>
     * @return The bytes for html.
     */
    ByteString
        getHtmlBytes();
  }
  public static final class InAppMessage extends
      GeneratedMessageLite<
          InAppMessage, InAppMessage.Builder> implements
      InAppMessageOrBuilder {
    private InAppMessage() {
      id_ = "";
      title_ = "";
      content_ = "";
      html_ = "";
    }
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
        String value) {
      value.getClass();
  
      id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
      
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private String title_;
    /**
     * <code>string title = 2;</code>
     * @return The title.
     */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    @Override
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    /**
     * <code>string title = 2;</code>
     * @param value The title to set.
     */
    private void setTitle(
        String value) {
      value.getClass();
  
      title_ = value;
    }
    /**
     * <code>string title = 2;</code>
     */
    private void clearTitle() {
      
      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <code>string title = 2;</code>
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    public static final int CONTENT_FIELD_NUMBER = 3;
    private String content_;
    /**
     * <code>string content = 3;</code>
     * @return The content.
     */
    @Override
    public String getContent() {
      return content_;
    }
    /**
     * <code>string content = 3;</code>
     * @return The bytes for content.
     */
    @Override
    public ByteString
        getContentBytes() {
      return ByteString.copyFromUtf8(content_);
    }
    /**
     * <code>string content = 3;</code>
     * @param value The content to set.
     */
    private void setContent(
        String value) {
      value.getClass();
  
      content_ = value;
    }
    /**
     * <code>string content = 3;</code>
     */
    private void clearContent() {
      
      content_ = getDefaultInstance().getContent();
    }
    /**
     * <code>string content = 3;</code>
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();
    }

    public static final int HTML_FIELD_NUMBER = 4;
    private String html_;
    /**
     * <code>string html = 4;</code>
     * @return The html.
     */
    @Override
    public String getHtml() {
      return html_;
    }
    /**
     * <code>string html = 4;</code>
     * @return The bytes for html.
     */
    @Override
    public ByteString
        getHtmlBytes() {
      return ByteString.copyFromUtf8(html_);
    }
    /**
     * <code>string html = 4;</code>
     * @param value The html to set.
     */
    private void setHtml(
        String value) {
      value.getClass();
  
      html_ = value;
    }
    /**
     * <code>string html = 4;</code>
     */
    private void clearHtml() {
      
      html_ = getDefaultInstance().getHtml();
    }
    /**
     * <code>string html = 4;</code>
     * @param value The bytes for html to set.
     */
    private void setHtmlBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      html_ = value.toStringUtf8();
    }

    public static InAppMessage parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static InAppMessage parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InAppMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static InAppMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InAppMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static InAppMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InAppMessage parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static InAppMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InAppMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InAppMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InAppMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static InAppMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(InAppMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          InAppMessage, Builder> implements
        InAppMessageOrBuilder {
      public Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string id = 1;</code>
       * @return The id.
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       * @return The bytes for id.
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @param value The bytes for id to set.
       * @return This builder for chaining.
       */
      public Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>string title = 2;</code>
       * @return The title.
       */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
       * <code>string title = 2;</code>
       * @return The bytes for title.
       */
      @Override
      public ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <code>string title = 2;</code>
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <code>string title = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <code>string title = 2;</code>
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <code>string content = 3;</code>
       * @return The content.
       */
      @Override
      public String getContent() {
        return instance.getContent();
      }
      /**
       * <code>string content = 3;</code>
       * @return The bytes for content.
       */
      @Override
      public ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * <code>string content = 3;</code>
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * <code>string content = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * <code>string content = 3;</code>
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

      /**
       * <code>string html = 4;</code>
       * @return The html.
       */
      @Override
      public String getHtml() {
        return instance.getHtml();
      }
      /**
       * <code>string html = 4;</code>
       * @return The bytes for html.
       */
      @Override
      public ByteString
          getHtmlBytes() {
        return instance.getHtmlBytes();
      }
      /**
       * <code>string html = 4;</code>
       * @param value The html to set.
       * @return This builder for chaining.
       */
      public Builder setHtml(
          String value) {
        copyOnWrite();
        instance.setHtml(value);
        return this;
      }
      /**
       * <code>string html = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearHtml() {
        copyOnWrite();
        instance.clearHtml();
        return this;
      }
      /**
       * <code>string html = 4;</code>
       * @param value The bytes for html to set.
       * @return This builder for chaining.
       */
      public Builder setHtmlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHtmlBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new InAppMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "id_",
              "title_",
              "content_",
              "html_",
            };
            String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002"
                + "\u0208\u0003\u0208\u0004\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<InAppMessage> parser = PARSER;
          if (parser == null) {
            synchronized (InAppMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite
                        .DefaultInstanceBasedParser<InAppMessage>(
                            DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
      }
    }


    private static final InAppMessage DEFAULT_INSTANCE;
    static {
      InAppMessage defaultInstance = new InAppMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        InAppMessage.class, defaultInstance);
    }

    public static InAppMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<InAppMessage> PARSER;

    public static Parser<InAppMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}

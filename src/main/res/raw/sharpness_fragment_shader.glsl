#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// The point against its four neighbours: edges stand out.
varying vec2 leftCoord;
varying vec2 rightCoord;
varying vec2 topCoord;
varying vec2 bottomCoord;

void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec3 sum = texture2D(uTextureSampler, leftCoord).rgb + texture2D(uTextureSampler, rightCoord).rgb
        + texture2D(uTextureSampler, topCoord).rgb + texture2D(uTextureSampler, bottomCoord).rgb;
    gl_FragColor = vec4(clamp(color.rgb * 5.0 - sum, 0.0, 1.0), color.a);
}

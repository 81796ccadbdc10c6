#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTextureSampler;
varying vec2 vTextureCoord;

// Smooths skin: flat areas take more of the blurred neighbourhood than edges, then lifts the light.
uniform vec4 params;
uniform float brightness;
uniform float texelWidthOffset;
uniform float texelHeightOffset;

void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec2 dx = vec2(texelWidthOffset * 4.0, 0.0);
    vec2 dy = vec2(0.0, texelHeightOffset * 4.0);
    vec3 blur = (texture2D(uTextureSampler, vTextureCoord + dx).rgb + texture2D(uTextureSampler, vTextureCoord - dx).rgb
        + texture2D(uTextureSampler, vTextureCoord + dy).rgb + texture2D(uTextureSampler, vTextureCoord - dy).rgb
        + texture2D(uTextureSampler, vTextureCoord + dx + dy).rgb + texture2D(uTextureSampler, vTextureCoord - dx - dy).rgb
        + texture2D(uTextureSampler, vTextureCoord + dx - dy).rgb + texture2D(uTextureSampler, vTextureCoord - dx + dy).rgb) / 8.0;
    float edge = clamp(length(color.rgb - blur) * 4.0, 0.0, 1.0);
    vec3 smoothed = mix(blur, color.rgb, mix(params.x, params.y, edge));
    smoothed += (1.0 - smoothed) * params.z * 0.5 + brightness;
    gl_FragColor = vec4(clamp(smoothed, 0.0, 1.0), color.a);
}

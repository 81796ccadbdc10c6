// Hands the fragment shader the eight neighbours of each point, texelWidth and texelHeight apart.
attribute vec4 aPosition;
attribute vec4 aTextureCoordinate;
uniform mat4 uTextureMatrix;
uniform highp float texelWidth;
uniform highp float texelHeight;
varying vec2 vTextureCoord;
varying vec2 leftCoord;
varying vec2 rightCoord;
varying vec2 topCoord;
varying vec2 bottomCoord;
varying vec2 topLeftCoord;
varying vec2 topRightCoord;
varying vec2 bottomLeftCoord;
varying vec2 bottomRightCoord;

void main() {
    gl_Position = aPosition;
    vTextureCoord = (uTextureMatrix * aTextureCoordinate).xy;
    vec2 dx = vec2(texelWidth, 0.0);
    vec2 dy = vec2(0.0, texelHeight);
    leftCoord = vTextureCoord - dx;
    rightCoord = vTextureCoord + dx;
    topCoord = vTextureCoord - dy;
    bottomCoord = vTextureCoord + dy;
    topLeftCoord = topCoord - dx;
    topRightCoord = topCoord + dx;
    bottomLeftCoord = bottomCoord - dx;
    bottomRightCoord = bottomCoord + dx;
}
